package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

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

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private IncludeAccountVerifyNameDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /** The layout keeps no child views, so only its root is bound. */
  @NonNull
  public static IncludeAccountVerifyNameDetailBinding bind(@NonNull View rootView) {
    return new IncludeAccountVerifyNameDetailBinding((LinearLayout) rootView);
  }
}
