/*
 * Holds a RelativeLayout root as its only state, exposed both as a public final field and through
 * getRoot, which return the same object. The private constructor is the only way to create an
 * instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import li.etc.skywidget.button.CyveNia;

public final class IncludeAugcCharacterManagerInfoBarBinding implements ViewBinding {
    /**
     * Assigned once in the constructor; because it is final, it cannot be replaced after
     * construction.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Private constructor. Only the RelativeLayout root is kept; the image view, CyveNia and
     * text view are not stored.
     */
    private IncludeAugcCharacterManagerInfoBarBinding(@NonNull RelativeLayout rootView_,
                                                      @NonNull AppCompatImageView imageView_,
                                                      @NonNull CyveNia optionButton_,
                                                      @NonNull TextView textView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
