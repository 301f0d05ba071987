/*
 * Inflates the item_ai_quest_chapter layout and binds its LinearLayout root with a SkyStateButton
 * chapter view, a TextView title and an ExpandableTextView content view. A progress_view
 * SkyStateButton must also be present for inflation to succeed, though the binding keeps no field
 * for it. Lookups run in order and stop at the first missing child, whose ID name goes to
 * Logger2.reportError before null is returned. The three-argument inflate delegates and can attach
 * the root to the parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import li.etc.skywidget.text.ExpandableTextView;
import unnamed.Logger2;

public final class ItemZalreViaChapterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SkyStateButton chapterView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ExpandableTextView contentView;

  private ItemZalreViaChapterBinding(@NonNull LinearLayout rootView,
      @NonNull SkyStateButton chapterView, @NonNull SkyStateButton progressView,
      @NonNull TextView titleView, @NonNull ExpandableTextView contentView) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.titleView = titleView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemZalreViaChapterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_quest_chapter, parent, false);
    int id;
    missingId: {
      id = R.id.chapter_view;
      SkyStateButton chapterView = ViewBindings.findChildViewById(root, id);
      if (chapterView == null) {
        break missingId;
      }

      // progress_view is required here even though it is not stored, so removing it from the
      // layout makes every inflate of this binding fail.
      id = R.id.progress_view;
      SkyStateButton progressView = ViewBindings.findChildViewById(root, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(root, id);
      if (contentView == null) {
        break missingId;
      }

      // The argument order follows the constructor, where chapterView and progressView are both
      // SkyStateButton; swapping them would compile but pass the wrong view.
      return new ItemZalreViaChapterBinding((LinearLayout) root, chapterView, progressView,
          titleView, contentView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemZalreViaChapterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    ItemZalreViaChapterBinding binding = inflate(inflater, parent);
    // Attaches only on request, since the inflate above returned a detached view.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
