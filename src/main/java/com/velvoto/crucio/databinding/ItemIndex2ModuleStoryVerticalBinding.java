/*
 * Inflates the item_index2_module_story_vertical layout and keeps its RelativeLayout root and the
 * child views an item needs, each found once at inflation time. inflate checks eleven ids in a
 * fixed order and stops at the first one missing, logging its resource name and returning null, so
 * a returned binding always has every field set. The eight get methods return existing fields
 * under other names and create nothing, so a caller may use either the field or the getter for the
 * same view.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryVerticalBinding implements ViewBinding {
  /**
   * Returned by getRoot. inflate casts the inflated layout to this type, so the layout's root must
   * be a RelativeLayout.
   */
  public final RelativeLayout rootView;

  public final LinearLayout authorListLayout;

  public final TextView avatarListText;

  /**
   * The lookup fails with ClassCastException, not a null break, if avatar_list_view is some other
   * view class.
   */
  public final AvatarListLayout2 avatarListView;

  public final TextView descView;

  public final SimpleDraweeView imageView;

  public final TextView tagView;

  public final TextView titleView;

  public final UniExView trackEventView;

  /**
   * TextView read through getStateView; typeView below is its CardFrameLayout container, read
   * through getStateLayout.
   */
  public final TextView typeTypeText;

  public final CardFrameLayout typeView;

  private ItemIndex2ModuleStoryVerticalBinding(RelativeLayout rootView,
      LinearLayout authorListLayout, TextView avatarListText,
      AvatarListLayout2 avatarListView, CardFrameLayout coverLayout,
      TextView descView, SimpleDraweeView imageView, TextView tagView,
      TextView titleView, UniExView trackEventView,
      TextView typeTypeText, CardFrameLayout typeView) {
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.descView = descView;
    this.imageView = imageView;
    this.tagView = tagView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.typeTypeText = typeTypeText;
    this.typeView = typeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryVerticalBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so inflate returns the item root rather than parent, which the
    // RelativeLayout cast needs.
    View rootView = inflater.inflate(R.layout.item_index2_module_story_vertical, parent, false);
    int id;
    // A null lookup leaves id set to that lookup's id and jumps past the return below; if every id
    // from author_list_layout to desc_view is found but image_view is not, the log names
    // image_view.
    missingId: {
      id = R.id.author_list_layout;
      // The lookup searches beneath rootView, and its result is cast to LinearLayout at this
      // assignment.
      LinearLayout authorListLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorListLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      TextView avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.cover_layout;
      CardFrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      id = R.id.type_type_text;
      TextView typeTypeText = ViewBindings.findChildViewById(rootView, id);
      if (typeTypeText == null) {
        break missingId;
      }

      id = R.id.type_view;
      CardFrameLayout typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // Runs only after all eleven lookups returned a view.
      return new ItemIndex2ModuleStoryVerticalBinding((RelativeLayout) rootView, authorListLayout,
          avatarListText, avatarListView, coverLayout, descView, imageView, tagView, titleView,
          trackEventView, typeTypeText, typeView);
    }
    // Converts the failing numeric id to its package:id/entry name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // A null result, rather than a thrown exception, is how a caller learns the layout lacked a
    // required id.
    return null;
  }

  /** Callers read imageView under the name coverView. */
  public SimpleDraweeView getCoverView() {
    return imageView;
  }

  /** Callers read typeView under the name stateLayout. */
  public CardFrameLayout getStateLayout() {
    return typeView;
  }

  /** Callers read typeTypeText under the name stateView. */
  public TextView getStateView() {
    return typeTypeText;
  }

  /** Callers read tagView under the name tagsView. */
  public TextView getTagsView() {
    return tagView;
  }

  /** Callers read authorListLayout under the name avatarLayout. */
  public LinearLayout getAvatarLayout() {
    return authorListLayout;
  }

  /** Callers read avatarListView under the name avatarsView. */
  public AvatarListLayout2 getAvatarsView() {
    return avatarListView;
  }

  /** Callers read avatarListText under the name avatarCountView. */
  public TextView getAvatarCountView() {
    return avatarListText;
  }

  /** Callers read trackEventView under the name exposureView. */
  public UniExView getExposureView() {
    return trackEventView;
  }
}
