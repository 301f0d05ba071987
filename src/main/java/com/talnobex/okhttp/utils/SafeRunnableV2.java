/*
 * Base for tasks whose work goes in onRun. run is final and catches every Throwable, Error
 * included, so no failure reaches the executing thread or its uncaught-exception handler.
 */
package com.talnobex.okhttp.utils;

import android.util.Log;

import com.talnobex.okhttp.OkHttp;

import unnamed.StringDecryptor;

public abstract class SafeRunnableV2 implements Runnable {
    public static final String TAG = StringDecryptor.decryptString("XN`") + "SafeRunnableV2";

    @Override
    public final void run() {
        try {
            onRun();
        } catch (Throwable throwable) {
            Log.getStackTraceString(throwable);
            if (OkHttp.enableHttpLog) {
                StringDecryptor.decryptString("fydfqujpo!dbvhiu!");
            }
        }
    }

    public abstract void onRun();
}
