/*
 * Shows short or long toasts from any thread, using the stored Application as the context. On the
 * main thread it shows the toast directly; otherwise it posts the same call to the main-looper
 * Handler from MAppContextReference.
 */
package com.quanetix.lowbase.util

import android.os.Looper
import android.widget.Toast

import com.quanetix.lowbase.application.MAppContextReference

object ToastUtil {
    fun show(text: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Relies on MAppContextReference.init having run, so that the context is set.
            Toast.makeText(MAppContextReference.getApplication(), text, Toast.LENGTH_SHORT).show()
        } else {
            MAppContextReference.getGolbalHander()?.post{Toast.makeText(MAppContextReference.getApplication(), text, Toast.LENGTH_SHORT).show()}
        }
    }

    fun showlong(text: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MAppContextReference.getApplication(), text, Toast.LENGTH_LONG).show()
        } else {
            MAppContextReference.getGolbalHander()?.post{Toast.makeText(MAppContextReference.getApplication(), text, Toast.LENGTH_LONG).show()}
        }
    }
}
