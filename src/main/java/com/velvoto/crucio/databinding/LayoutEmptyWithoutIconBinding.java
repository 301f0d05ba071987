/*
 * Binds a layout rooted at a ConstraintLayout that carries a TextView. The root is set once in the
 * private constructor, and because the field is final, getRoot always returns that same instance.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyWithoutIconBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    private LayoutEmptyWithoutIconBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull TextView textView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
