/*
 * Binds a CardRelativeLayout root by looking up eight child IDs in order and building the binding
 * only when all are found. The constructor maps them onto fields with a one-place shift, so field
 * letters do not match bind's local letters. A missing ID is logged and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeAiChatAboutCollectionBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout a;

  @NonNull
  public final TextView b;

  @NonNull
  public final SimpleDraweeView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView textNewTag;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textCount;

  private IncludeAiChatAboutCollectionBinding(@NonNull CardRelativeLayout a,
      @NonNull AppCompatImageView b, @NonNull TextView c, @NonNull SimpleDraweeView d,
      @NonNull TextView e, @NonNull TextView f, @NonNull TextView textNewTag, @NonNull TextView textDesc, @NonNull TextView textCount) {
    this.a = a;
    // Each field takes the parameter one letter later: b is chapter_view, c is cover_view, d is
    // desc_view, and e is story_collection_view. Parameter b, the arrow_view image, is not
    // assigned to any field.
    this.b = c;
    this.c = d;
    this.d = e;
    this.e = f;
    this.textNewTag = textNewTag;
    this.textDesc = textDesc;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static IncludeAiChatAboutCollectionBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // arrow_view must still be found for bind to succeed, and it is searched first, so its
      // absence is reported before any other missing ID.
      id = R.id.arrow_view;
      AppCompatImageView b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView d = ViewBindings.findChildViewById(view, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView e = ViewBindings.findChildViewById(view, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.story_collection_view;
      TextView f = ViewBindings.findChildViewById(view, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.text_new_tag;
      TextView textNewTag = ViewBindings.findChildViewById(view, id);
      if (textNewTag == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(view, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(view, id);
      if (textCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a CardRelativeLayout.
      return new IncludeAiChatAboutCollectionBinding((CardRelativeLayout) view, b, c, d, e, f, textNewTag, textDesc, textCount);
    }
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read c under the name ivCover. */
  @NonNull
  public SimpleDraweeView getIvCover() {
    // Field c holds the cover_view SimpleDraweeView because of the shifted assignment in the
    // constructor.
    return c;
  }

  /** Callers read a under the name aboutCollectionHolder. */
  @NonNull
  public CardRelativeLayout getAboutCollectionHolder() {
    return a;
  }
}
