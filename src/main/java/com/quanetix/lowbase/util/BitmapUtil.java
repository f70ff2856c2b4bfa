/*
 * Encodes a bitmap as a Base64 string of its full-quality JPEG bytes, either directly or on an
 * RxJava io thread with the result delivered on the Android main thread. The asynchronous path
 * shows the base activity's wait dialog, runs bitmap2Base64 inside the subscribe callback, then
 * reports to the listener and dismisses the dialog from onNext or onError. The synchronous method
 * returns null when there is no bitmap or encoding throws.
 */
package com.quanetix.lowbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.quanetix.lowbase.base.activity.MBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    public static void bitmap2Base64Rxjava(Context context, Bitmap bitmap, OnconvertSuccessListener
            onconvertSuccessListener) {
        // Only an MBaseActivity context gets the wait dialog; any other context gets the same
        // conversion with no dialog.
        if (context instanceof MBaseActivity) {
            ((MBaseActivity) context).showBaseWaitDialog(false, "");
        }

        Observable<String> rxTask = Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // May emit null when bitmap2Base64 fails or the bitmap is null; that goes to onError.
                e.onNext(BitmapUtil.bitmap2Base64(bitmap));
            }
        });
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String base64) {
                if (onconvertSuccessListener != null) {
                    onconvertSuccessListener.onSuccess(base64);
                    if (context instanceof MBaseActivity)
                        ((MBaseActivity) context).dismissBaseWaitDialog(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null result (no bitmap, or compression failed) ends here: the listener is told
                // and the wait dialog is dismissed.
                if (onconvertSuccessListener != null) {
                    onconvertSuccessListener.onFail();
                }
                if (context instanceof MBaseActivity)
                    ((MBaseActivity) context).dismissBaseWaitDialog(true);
            }

            @Override
            public void onComplete() {

            }
        };

        // subscribeOn puts the encoding on the io pool wherever it sits in the chain, and
        // observeOn moves onNext and onError to the main thread, so listener and dialog calls run
        // on the UI thread.
        rxTask.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    public static String bitmap2Base64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel, so
                // transparency in the bitmap is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                // Base64.DEFAULT breaks its output into lines of 76 characters, so removing the
                // line feeds leaves one unbroken string.
                result = result.replaceAll("\n", "");//base64中有换行符
                System.gc();
            }
        } catch (Exception e) {
            // An exception leaves result as it was, normally still null, which is what the caller
            // sees.
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so closing it again here does no harm
            // after the close in the try block.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * onSuccess receives the single-line Base64 text; onFail is called with no detail when
     * encoding yields null or throws.
     */
    public interface OnconvertSuccessListener {
        void onSuccess(String base64);

        void onFail();
    }
}
