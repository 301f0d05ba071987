/*
 * Wraps a countdown widget whose only child reference is an AppCompatTextView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class WidgetLiveLotteryCountdownLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Kept as AppCompatTextView rather than TextView, so the compat-specific setters are callable.
     */
    @NonNull
    public final AppCompatTextView textView;

    private WidgetLiveLotteryCountdownLayoutBinding(@NonNull View rootView,
                                                   @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
