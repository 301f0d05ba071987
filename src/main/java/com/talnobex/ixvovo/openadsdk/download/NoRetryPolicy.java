/*
 * A retry policy that never retries and needs no setup.
 */
package com.talnobex.ixvovo.openadsdk.download;

import android.content.Context;

public class NoRetryPolicy implements RetryPolicy {
	@Override
	public void init(Context context) {
	}

	@Override
	public boolean shouldRetry(int errorCode) {
		return false;
	}
}
