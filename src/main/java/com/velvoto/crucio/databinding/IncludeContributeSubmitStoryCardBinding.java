/*
 * Binds a story card for submission whose root is a CardRelativeLayout, exposing the chapter,
 * count, cover and name children as final fields. bind collects the four children in turn. At the
 * first absent one it logs that view's resource name and returns null; only when all four are
 * found does it cast the root and call the private constructor.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class IncludeContributeSubmitStoryCardBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView nameView;

  private IncludeContributeSubmitStoryCardBinding(@NonNull CardRelativeLayout rootView,
      @NonNull TextView chapterView, @NonNull TextView countView,
      @NonNull SimpleDraweeView coverView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.countView = countView;
    this.coverView = coverView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A root of another class fails with ClassCastException at the CardRelativeLayout cast, even if
   * it contains all four children, because the cast happens only after every lookup succeeds.
   */
  public static IncludeContributeSubmitStoryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new IncludeContributeSubmitStoryCardBinding((CardRelativeLayout) rootView, chapterView,
          countView, coverView, nameView);
    }
    // The message names just one id: the first one missing in the order chapter_view, count_view,
    // cover_view, name_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
