/*
 * Keeps only the CardRelativeLayout root of its layout. The private constructor also receives the
 * download button, downloaded label, icon, reward card and reward text, but stores none of them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeAdTvDownloadLayoutBinding implements ViewBinding {
    @NonNull
    public final CardRelativeLayout rootView;

    /**
     * rewardLayout_ has the same type as the root, so swapping the first two arguments would still
     * compile.
     */
    private IncludeAdTvDownloadLayoutBinding(@NonNull CardRelativeLayout rootView_,
                                             @NonNull AppStyleButton downloadView_,
                                             @NonNull TextView downloadedView_,
                                             @NonNull SimpleDraweeView iconView_,
                                             @NonNull CardRelativeLayout rewardLayout_,
                                             @NonNull TextView rewardView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
