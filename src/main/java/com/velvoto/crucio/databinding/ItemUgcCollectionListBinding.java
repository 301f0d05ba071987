/*
 * Binds the item_ugc_collection_list layout, a CardRelativeLayout holding author, avatar, chapter,
 * count, image, status, title and type views. The two-argument inflate looks up eleven ids in a
 * fixed order and stops at the first missing one. The three-argument overload delegates and
 * optionally attaches the root. The getters at the end return the same field objects under other
 * names, so a change made through either name affects one view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemUgcCollectionListBinding implements ViewBinding {
  /**
   * Cast from the inflated top view in inflate, so the layout's root must be a CardRelativeLayout
   * or the cast throws.
   */
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final LinearLayout authorListLayout;

  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final TextView chapterView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SkyStateButton statusView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SkyStateButton typeView;

  @NonNull
  public final TextView ugcCollectionStatusView;

  /**
   * Private so instances come only from inflate, after every lookup has succeeded.
   */
  private ItemUgcCollectionListBinding(@NonNull CardRelativeLayout rootView,
      @NonNull LinearLayout authorListLayout, @NonNull TextView avatarListText,
      @NonNull AvatarListLayout2 avatarListView, @NonNull TextView chapterView,
      @NonNull TextView countView, @NonNull CardFrameLayout imageLayout,
      @NonNull SimpleDraweeView imageView, @NonNull SkyStateButton statusView,
      @NonNull TextView titleView, @NonNull SkyStateButton typeView,
      @NonNull TextView ugcCollectionStatusView) {
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.chapterView = chapterView;
    this.countView = countView;
    this.imageView = imageView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.typeView = typeView;
    this.ugcCollectionStatusView = ugcCollectionStatusView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated unattached; the parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.item_ugc_collection_list, parent, false);
    // Kept outside the labeled block so the message after a break can name the lookup that failed.
    int id;
    // Each step assigns id before its lookup and breaks on null. If ugc_collection_status_view,
    // the last id, were absent, all ten earlier lookups would run first and id would end as that
    // id.
    missingId: {
      id = R.id.author_list_layout;
      LinearLayout authorListLayout = ViewBindings.findChildViewById(root, id);
      if (authorListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(root, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(root, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(root, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(root, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardFrameLayout imageLayout = ViewBindings.findChildViewById(root, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.status_view;
      SkyStateButton statusView = ViewBindings.findChildViewById(root, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.type_view;
      SkyStateButton typeView = ViewBindings.findChildViewById(root, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.ugc_collection_status_view;
      TextView ugcCollectionStatusView = ViewBindings.findChildViewById(root, id);
      if (ugcCollectionStatusView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ItemUgcCollectionListBinding((CardRelativeLayout) root, authorListLayout,
          avatarListText, avatarListView, chapterView, countView, imageLayout, imageView,
          statusView, titleView, typeView, ugcCollectionStatusView);
    }
    // Converts the failed id to its resource name for the message to Logger2.i, then returns null
    // instead of a binding.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemUgcCollectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The binding is built, with all lookups done, before any attaching happens.
    ItemUgcCollectionListBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read imageView under the name coverView. */
  @NonNull
  public SimpleDraweeView getCoverView() {
    return imageView;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }

  /** Callers read authorListLayout under the name writerLayout. */
  @NonNull
  public LinearLayout getWriterLayout() {
    return authorListLayout;
  }

  /** Callers read avatarListText under the name writerNameView. */
  @NonNull
  public TextView getWriterNameView() {
    return avatarListText;
  }

  /** Callers read chapterView under the name storyCountView. */
  @NonNull
  public TextView getStoryCountView() {
    return chapterView;
  }

  /** Callers read countView under the name wordCountView. */
  @NonNull
  public TextView getWordCountView() {
    return countView;
  }
}
