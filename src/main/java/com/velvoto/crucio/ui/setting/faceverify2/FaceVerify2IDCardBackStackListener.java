/*
 * Forwards every back stack change from a FragmentManager to the static
 * AccountFaceVerify2IDCardActivity.onBackStackChanged, passing the activity instance captured at
 * construction.
 */
package com.velvoto.crucio.ui.setting.faceverify2;

import androidx.fragment.app.FragmentManager;

public final class FaceVerify2IDCardBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final AccountFaceVerify2IDCardActivity activity;

    public FaceVerify2IDCardBackStackListener(AccountFaceVerify2IDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        AccountFaceVerify2IDCardActivity.onBackStackChanged(activity);
    }
}
