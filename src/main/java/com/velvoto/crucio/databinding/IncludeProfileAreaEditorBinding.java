/*
 * Keeps only the LinearLayout root of its layout. The private constructor also receives a province
 * text view, the LinearLayout around it and a detail text view, none of which it stores.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeProfileAreaEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * provinceTextViewLayout_ shares the root's type, so only argument order keeps the two apart.
     */
    private IncludeProfileAreaEditorBinding(@NonNull LinearLayout rootView_,
                                            @NonNull TextView provinceTextView_,
                                            @NonNull LinearLayout provinceTextViewLayout_,
                                            @NonNull TextView selectAreaDetailView_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
