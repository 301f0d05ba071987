/*
 * Binds a LinearLayout-rooted layout to an object holding only that root. bind casts the given
 * view and calls the one-argument constructor without looking up any child. The seven-argument
 * constructor stores the same single field and is not the one bind calls.
 */
package com.velvoto.crucio.databinding;

import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

public final class IncludeAccountVerifyNameEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Accepts the age and submit buttons, the avatar, the count view and both edit texts, then
     * keeps only the root.
     */
    private IncludeAccountVerifyNameEditorBinding(@NonNull LinearLayout rootView_,
                                                  @NonNull AppStyleButton ageView_,
                                                  @NonNull SimpleDraweeView avatarView_,
                                                  @NonNull TextView descCountView_,
                                                  @NonNull AppStyleButton submitView_,
                                                  @NonNull EditText verifyDescEditText_,
                                                  @NonNull EditText verifyNameEditText_) {
        rootView = rootView_;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

  /** Takes exactly the views this binding keeps, in field order; bind uses it. */
  private IncludeAccountVerifyNameEditorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  /** The layout keeps no child views, so only its root is bound. */
  @NonNull
  public static IncludeAccountVerifyNameEditorBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when rootView is not a LinearLayout. Since no child is looked up,
    // a tree lacking the edit texts still binds.
    return new IncludeAccountVerifyNameEditorBinding((LinearLayout) rootView);
  }
}
