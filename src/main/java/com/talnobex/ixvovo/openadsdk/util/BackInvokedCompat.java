/*
 * Registers a Runnable as a back-gesture callback on API 33 and later and returns an opaque token
 * that must be passed back to unregisterBackInvoked to remove it. Below API 33, or when an
 * argument is null, nothing is registered and null is returned; unregistering a null token does
 * nothing. The inner helper makes the dispatcher calls and turns any exception into a logged
 * failure.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.app.Activity;
import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import java.util.Objects;

import unnamed.BackInvokedCallbackAdapter;
import unnamed.EventDispatcher2;

public final class BackInvokedCompat {
    public static Object registerBackInvoked(Activity activity, Runnable runnable) {
        if (activity == null || runnable == null) {
            SdkLogger.logError("BackInvokedCompat", "register failed: invalid parameters");
        } else if (Build.VERSION.SDK_INT < 33) {
        } else {
            // Delegates only on API 33 and later, where getOnBackInvokedDispatcher exists.
            return BackInvokedHelper.registerCallback(activity, runnable);
        }
        return null;
    }

    public static void unregisterBackInvoked(Activity activity, Object obj) {
        if (obj != null) {
            if (activity == null) {
                SdkLogger.logError("BackInvokedCompat", "unregister failed: activity is null");
            } else if (Build.VERSION.SDK_INT < 33) {
            } else {
                BackInvokedHelper.unregisterCallback(activity, obj);
            }
        }
    }

    public static final class BackInvokedHelper {
        public static Object registerCallback(Activity activity, Runnable runnable) {
            try {
                Objects.requireNonNull(runnable);
                // The adapter wrapping the Runnable is both the registered callback and the
                // returned token.
                BackInvokedCallbackAdapter adapter = new BackInvokedCallbackAdapter(runnable, (byte)2);
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, adapter);
                return adapter;
            } catch (Exception e) {
                SdkLogger.logError("BackInvokedCompat", "register failed", e);
            }
            return null;
        }

        public static void unregisterCallback(Activity activity, Object obj) {
            try {
                // Only tokens that are OnBackInvokedCallback instances are unregistered; anything
                // else is logged and ignored.
                if (obj instanceof OnBackInvokedCallback) {
                    activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(EventDispatcher2.toBackInvokedCallback(obj));
                } else {
                    SdkLogger.logError("BackInvokedCompat", "unregister failed: token is not a callback");
                }
            } catch (Exception e) {
                SdkLogger.logError("BackInvokedCompat", "unregister failed", e);
            }
        }
    }
}
