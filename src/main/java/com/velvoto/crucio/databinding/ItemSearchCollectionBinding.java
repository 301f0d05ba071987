/*
 * Binds the item_search_collection layout, a RelativeLayout root with eighteen required child ids.
 * inflate inflates it without attaching and looks the ids up in the order listed. It stops at the
 * first missing id, logs its resource name and returns null, so a binding exists only when all
 * eighteen are present. Each found view is assigned to a variable of a fixed class, which turns a
 * view of the wrong class into a ClassCastException rather than a null. Four getters return
 * imageView, titleView, tagView and avatarListView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemSearchCollectionBinding implements ViewBinding {
  /**
   * Cast from the inflated view and returned by getRoot; the layout root must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView avatarListText;

  /**
   * An AvatarListLayout2 from the app's widget package; getAvatarListLayout returns this same
   * object.
   */
  @NonNull
  public final AvatarListLayout2 avatarListView;

  /**
   * A CardFrameLayout, like notificationLayout; the two come from separate ids, cover_layout and
   * notification_layout.
   */
  @NonNull
  public final CardFrameLayout coverLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView maskCoverView;

  /**
   * notificationLayout and notificationView are looked up separately, and inflate needs both to
   * exist.
   */
  @NonNull
  public final CardFrameLayout notificationLayout;

  @NonNull
  public final TextView notificationView;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final TextView titleView;

  /**
   * statusView and stateView come from different ids, status_view and state_view, and are distinct
   * TextViews.
   */
  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView authorView;

  /**
   * Declared as plain View, so color_view may be any view class; the same holds for statusLayout.
   */
  @NonNull
  public final View colorView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final View statusLayout;

  /**
   * Private; inflate is the only caller and passes views in parameter order after all eighteen
   * lookups succeed. Many neighbouring parameters are TextViews, so a reordered argument would
   * compile and bind the wrong view.
   */
  private ItemSearchCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avatarListText, @NonNull AvatarListLayout2 avatarListView,
      @NonNull CardFrameLayout coverLayout, @NonNull TextView descView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView interactionTypeView,
      @NonNull TextView maskCoverView, @NonNull CardFrameLayout notificationLayout,
      @NonNull TextView notificationView, @NonNull CardFrameLayout readLogLayout,
      @NonNull TextView readLogView, @NonNull TextView tagView, @NonNull TextView titleView, @NonNull TextView statusView, @NonNull TextView authorView, @NonNull View colorView, @NonNull TextView stateView, @NonNull View statusLayout) {
    this.rootView = rootView;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.coverLayout = coverLayout;
    this.descView = descView;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.maskCoverView = maskCoverView;
    this.notificationLayout = notificationLayout;
    this.notificationView = notificationView;
    this.tagView = tagView;
    this.titleView = titleView;
    this.statusView = statusView;
    this.authorView = authorView;
    this.colorView = colorView;
    this.stateView = stateView;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemSearchCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false and this class has no attaching overload, so adding the root to a
    // parent is left to the caller.
    View rootView = inflater.inflate(R.layout.item_search_collection, parent, false);
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_list_text;
      // This is the first check: if avatar_list_text is missing, nothing below is looked up and
      // this id is the one logged.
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

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.mask_cover_view;
      TextView maskCoverView = ViewBindings.findChildViewById(rootView, id);
      if (maskCoverView == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      CardFrameLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notification_view;
      TextView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.read_log_layout;
      CardFrameLayout readLogLayout = ViewBindings.findChildViewById(rootView, id);
      if (readLogLayout == null) {
        break missingId;
      }

      id = R.id.read_log_view;
      TextView readLogView = ViewBindings.findChildViewById(rootView, id);
      if (readLogView == null) {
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

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.color_view;
      // No class constraint beyond View, so this lookup fails only when color_view is absent.
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.state_view;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.status_layout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all child lookups, so a wrong root
      // type throws here rather than being logged.
      return new ItemSearchCollectionBinding((RelativeLayout) rootView, avatarListText,
          avatarListView, coverLayout, descView, imageView, interactionTypeView, maskCoverView,
          notificationLayout, notificationView, readLogLayout, readLogView, tagView, titleView, statusView, authorView, colorView, stateView, statusLayout);
    }
    // Reached only by a break. id keeps its last assigned value, which is the id whose lookup
    // failed, and getResourceName gives its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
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

  /** Callers read tagView under the name tagsView. */
  @NonNull
  public TextView getTagsView() {
    return tagView;
  }

  /** Callers read avatarListView under the name avatarListLayout. */
  @NonNull
  public AvatarListLayout2 getAvatarListLayout() {
    return avatarListView;
  }
}
