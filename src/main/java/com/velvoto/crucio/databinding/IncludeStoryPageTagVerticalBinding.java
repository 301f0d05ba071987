/*
 * Groups a RelativeLayout root with twelve typed child references, each final and set once by the
 * private constructor. Callers read the children straight from the public fields and reach the
 * root through getRoot, which returns it as a RelativeLayout so no cast is needed.
 */
package com.velvoto.crucio.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.view.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class IncludeStoryPageTagVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout authorListLayout;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final CardFrameLayout collectionStateLayout;

  @NonNull
  public final TextView collectionStateView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final CardFrameLayout imageLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  /**
   * subtitle and title are both TextView, as are avatarListText, collectionStateView, descView and
   * typeView, so only the constructor's argument order keeps each reference on the right view.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardFrameLayout typeLayout;

  @NonNull
  public final TextView typeView;

  /**
   * Arguments map one to one, in declaration order, onto the fields; swapping two arguments of the
   * same type, such as imageLayout and typeLayout, still compiles but binds the wrong views.
   */
  private IncludeStoryPageTagVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorListLayout, @NonNull TextView avatarListText,
      @NonNull AvatarListLayout2 avatarListView,
      @NonNull CardFrameLayout collectionStateLayout,
      @NonNull TextView collectionStateView, @NonNull TextView descView,
      @NonNull CardFrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull CardFrameLayout typeLayout, @NonNull TextView typeView) {
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.collectionStateLayout = collectionStateLayout;
    this.collectionStateView = collectionStateView;
    this.descView = descView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.subtitle = subtitle;
    this.title = title;
    this.typeLayout = typeLayout;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
