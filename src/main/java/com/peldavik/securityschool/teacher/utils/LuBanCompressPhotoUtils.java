package com.peldavik.securityschool.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Compresses the chosen photos on the background pool (each scaled to at most 1280 px and saved as a JPEG in
 * the cache), then hands the new paths, in the same order, to the callback on the main thread. A photo that
 * cannot be compressed is handed on as it was.
 */
public class LuBanCompressPhotoUtils {

    private static final int MAX_SIDE = 1280;

    public interface CompressCallBack {
        void success(List<String> list);
    }

    public void CompressPhoto(final Context context, final List<String> paths, CompositeDisposable disposable,
                              final CompressCallBack callBack) {
        disposable.add(Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> compressed = new ArrayList<>();
                File dir = new File(context.getCacheDir(), "luban");
                dir.mkdirs();
                for (int i = 0; paths != null && i < paths.size(); i++) {
                    compressed.add(compress(paths.get(i), new File(dir, System.currentTimeMillis() + "_" + i + ".jpg")));
                }
                return compressed;
            }
        }).subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) {
                        callBack.success(list);
                    }
                }));
    }

    private static String compress(String path, File out) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
