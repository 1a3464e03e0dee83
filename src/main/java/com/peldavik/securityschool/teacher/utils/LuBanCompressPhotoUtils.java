package com.peldavik.securityschool.teacher.utils;

import android.content.Context;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Compresses the chosen photos as CompressPhotoUtils does (same order, on the main thread); clearing the
 * given CompositeDisposable drops a result that has not arrived yet.
 */
public class LuBanCompressPhotoUtils {

    public interface CompressCallBack {
        void success(List<String> list);
    }

    public void CompressPhoto(Context context, List<String> paths, CompositeDisposable disposable,
                              final CompressCallBack callBack) {
        final Disposable pending = Disposables.empty();
        disposable.add(pending);
        new CompressPhotoUtils().CompressPhoto(context, paths, new CompressPhotoUtils.CompressCallBack() {
            @Override
            public void success(List<String> list) {
                if (!pending.isDisposed()) {
                    callBack.success(list);
                }
            }
        });
    }
}
