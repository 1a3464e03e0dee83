/*
 * Fetches a URL with a blocking Retrofit call on its own thread, streams the body into
 * dirPath/fileName, and reports progress, failure or the finished file to one listener. A
 * non-success response, a null body or an IOException leads to onFail; otherwise onCompleted
 * follows the last progress report.
 */
package com.peldavik.securityschool.teacher.utils;

import com.peldavik.securityschool.teacher.http.ApiManager;
import com.peldavik.securityschool.teacher.http.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a file on a worker thread; the listener is called there.
 */
public class DownloadUtil {

    /**
     * The download thread reads this field for every report, so it has to be set before download
     * is called.
     */
    private ProgressListener mProgressListener;

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void download(final String url, final String dirPath, final String fileName) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // execute() blocks until the response arrives, which is why the call runs on
                    // the new thread.
                    Response<ResponseBody> response = ApiManager.getInstance().createApi(ApiService.class)
                            .downLoadFile(url).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        mProgressListener.onFail();
                        return;
                    }
                    File file = new File(dirPath, fileName);
                    // Creates any missing folders of dirPath so that FileOutputStream can open the
                    // file.
                    file.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    // -1 matches no real percent, so the first chunk always triggers a report.
                    int percent = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            done += count;
                            // Reports only when the whole percent changes. With total 100000, a
                            // first chunk of 8192 bytes gives 819200 / 100000 = 8; later chunks
                            // that still give 8 report nothing.
                            if (done * 100 / total != percent) {
                                percent = (int) (done * 100 / total);
                                mProgressListener.onProgressChanged(percent);
                            }
                        }
                    }
                    // Runs only after try-with-resources has closed both streams, so the file is
                    // fully written.
                    mProgressListener.onCompleted(file);
                } catch (IOException e) {
                    mProgressListener.onFail();
                }
            }
        }.start();
    }

    /**
     * onProgressChanged receives whole percents, although the parameter type is float.
     */
    public interface ProgressListener {
        void onProgressChanged(float percent);

        void onFail();

        void onCompleted(File file);
    }
}
