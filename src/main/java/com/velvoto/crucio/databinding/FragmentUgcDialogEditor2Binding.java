/*
 * Keeps only the LinearLayout root of its layout; the private constructor also receives an emoji
 * image view, a nested sendbar binding and a copy-button text view, none of which it stores.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class FragmentUgcDialogEditor2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    private FragmentUgcDialogEditor2Binding(@NonNull LinearLayout rootView_,
                                            @NonNull AppCompatImageView emojiView_,
                                            @NonNull IncludeUgcPublishSendbar2Binding sendbar_,
                                            @NonNull TextView copyButton_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
