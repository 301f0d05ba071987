/*
 * Forwards every back stack change from a FragmentManager to the static
 * AccountFaceVerify2StandaloneActivity.onBackStackChanged, passing along the activity instance
 * captured at construction.
 */
package com.velvoto.crucio.ui.setting.faceverify2;

import androidx.fragment.app.FragmentManager;

public final class FaceVerify2StandaloneBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final AccountFaceVerify2StandaloneActivity activity;

    public FaceVerify2StandaloneBackStackListener(AccountFaceVerify2StandaloneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        AccountFaceVerify2StandaloneActivity.onBackStackChanged(activity);
    }
}
