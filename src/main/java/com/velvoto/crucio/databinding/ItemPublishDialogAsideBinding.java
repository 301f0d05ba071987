/*
 * Keeps final references to a RelativeLayout root and six children, two LinearLayout, two
 * TextView, a SimpleDraweeView and an ImageView, assigned once by the private constructor and read
 * from public fields and getRoot.
 */
package com.velvoto.crucio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemPublishDialogAsideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView authorImageView;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final TextView authorTextView;

  @NonNull
  public final ImageView dialogEditorView;

  @NonNull
  public final TextView textView;

  /**
   * contentLayout is filled from the constructor's last parameter, named viewGroup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * authorLayout and viewGroup are both LinearLayout, and authorTextView and textView are both
   * TextView, so argument order alone decides which field gets which view.
   */
  private ItemPublishDialogAsideBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView authorImageView, @NonNull LinearLayout authorLayout,
      @NonNull TextView authorTextView, @NonNull ImageView dialogEditorView,
      @NonNull TextView textView, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.authorImageView = authorImageView;
    this.authorLayout = authorLayout;
    this.authorTextView = authorTextView;
    this.dialogEditorView = dialogEditorView;
    this.textView = textView;
    this.contentLayout = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
