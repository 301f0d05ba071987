package com.adsdk.callback;

/**
 * The callback bound to a reward dialog action under "reward_dialog_callback"; called once when
 * the action runs.
 */
public interface AdCallback {
    void call();
}
