/*
 * Keeps one process-wide application context, set by the first init call with a non-null context
 * and never replaced afterward.
 */
package com.lorradex.kvstore2;

import android.content.Context;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 523, 21})
public class AppContextHolder {

	public static volatile Context appContext;

	public static Context getContext () {
		return appContext;
	}

	public static void init (Context context) {
		if (appContext != null || context == null) {
			return;
		}
		appContext = context.getApplicationContext();
	}
}
