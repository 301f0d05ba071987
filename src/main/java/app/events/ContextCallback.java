/*
 * Callback that receives an Android Context and a ScanConfig to configure.
 */
package app.events;

import android.content.Context;

import app.config.ScanConfig;

public interface ContextCallback {
	void onConfigure(Context ctx, ScanConfig cfg);
}
