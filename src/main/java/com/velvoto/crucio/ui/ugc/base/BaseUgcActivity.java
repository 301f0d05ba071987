/*
 * Base activity that finishes itself when a local broadcast with action INTENT_BROADCAST_CLOSE
 * arrives, so one broadcast closes every live screen built on it. The receiver is registered in
 * onCreate and unregistered in onDestroy, tying it to the activity's lifetime.
 */
package com.velvoto.crucio.ui.ugc.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvoto.crucio.ui.base.BaseActivity;

public class BaseUgcActivity extends BaseActivity {
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(closeReceiver, new IntentFilter("INTENT_BROADCAST_CLOSE"));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the receiver from calling finish on an
        // activity being torn down.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(closeReceiver);

        super.onDestroy();
    }
}
