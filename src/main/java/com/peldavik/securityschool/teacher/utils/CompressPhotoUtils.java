/*
 * One pooled background task runs compress on each path in turn, storing result i for input i,
 * then posts the whole list to the main thread. The single-path form wraps the list form and
 * passes on its only result. compress first reads just the image size, picks a power-of-two sample
 * size, decodes, and writes a JPEG at quality 80.
 */
package com.peldavik.securityschool.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Compresses photos to JPEG files in the app's cache folder on a worker thread and hands the new paths,
 * in the same order, to the callback on the main thread. A file that cannot be read as an image keeps
 * its own path.
 */
public class CompressPhotoUtils {

    /**
     * Since the sample size is a power of two, an image longer than 1280 px decodes to a longer
     * side between 641 and 1280 px.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface CompressCallBack {
        void success(List<String> list);
    }

    public interface CompressSingleCallBack {
        void success(String path);
    }

    public void CompressPhoto(Context context, List<String> paths, final CompressCallBack callBack) {
        final File dir = context.getCacheDir();
        // A null list becomes empty, so the callback still runs with an empty list; copying keeps
        // later changes to the caller's list away from the worker.
        final List<String> sources = paths == null ? Collections.<String>emptyList() : new ArrayList<>(paths);
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> result = new ArrayList<>();
                for (int i = 0; i < sources.size(); i++) {
                    // The index in the name keeps two sources with the same file name from
                    // different folders from overwriting each other.
                    result.add(compress(sources.get(i), new File(dir, "compress_" + i + "_" + new File(sources.get(i)).getName() + ".jpg")));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(result);
                    }
                });
            }
        });
    }

    public void CompressPhoto(Context context, String path, final CompressSingleCallBack callBack) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        CompressPhoto(context, paths, new CompressCallBack() {
            @Override
            public void success(List<String> list) {
                // One input gives exactly one result, possibly the original path.
                callBack.success(list.get(0));
            }
        });
    }

    private static String compress(String path, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the width and height into options, without the pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For 4000×3000: 4000 > 1280 gives 2, 2000 > 1280 gives 4, 1000 stops the loop, so about
        // 1000×750 is decoded. If the size could not be read, outWidth and outHeight are -1 and
        // the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // An unreadable image falls back to the original path.
            return path;
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            // Frees the pixels whether the write worked or not.
            bitmap.recycle();
        }
    }
}
