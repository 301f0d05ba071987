package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root holding three text views, none of which is kept as a field.
 */
public final class IncludeAccountVerifyNameDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Only the root survives construction; the three TextView arguments are not stored.
     */
    private IncludeAccountVerifyNameDetailBinding(@NonNull LinearLayout rootView_,
                                                  @NonNull TextView descTitleView_,
                                                  @NonNull TextView myDescView_,
                                                  @NonNull TextView myNameView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
