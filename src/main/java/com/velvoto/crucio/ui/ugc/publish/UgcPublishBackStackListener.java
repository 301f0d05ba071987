/*
 * Forwards every back stack change to the static UgcPublishContainerActivity2.onBackStackChanged,
 * passing the activity captured at construction.
 */
package com.velvoto.crucio.ui.ugc.publish;

import androidx.fragment.app.FragmentManager;

public final class UgcPublishBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final UgcPublishContainerActivity2 activity;

    public UgcPublishBackStackListener(UgcPublishContainerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        UgcPublishContainerActivity2.onBackStackChanged(activity);
    }
}
