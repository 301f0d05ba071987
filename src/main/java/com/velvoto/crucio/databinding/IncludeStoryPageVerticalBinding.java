/*
 * Holds references to a vertical story page rooted in a RelativeLayout, covering its image, title
 * and subtitle, author and avatar list, notification and read-log cards, expandable content and a
 * tracking view. bind looks up eighteen required children by id in a fixed order and builds the
 * binding only when every lookup finds a view. Otherwise it reports the first missing id by
 * resource name through Logger2.report and returns null. All fields are final and set once in the
 * private constructor. Three getters give existing fields other names without adding behavior.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ExpandableTextView;
import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class IncludeStoryPageVerticalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * author_list_layout, avatar_list_text and avatar_list_view are each looked up from the root,
   * not from inside this layout.
   */
  @NonNull
  public final LinearLayout authorListLayout;

  /**
   * Typed as TextView here, while IncludeStoryFooterAuthorLayoutBinding binds the same id name
   * avatar_list_text as a SkyStateButton, so each binding's type applies only to its own root.
   */
  @NonNull
  public final TextView avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final TextView descView;

  /**
   * The image card; getCover returns imageView, not this layout.
   */
  @NonNull
  public final CardFrameLayout imageLayout;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView maskCoverView;

  @NonNull
  public final CardFrameLayout notificationLayout;

  /**
   * A SkyStateButton, whereas readLogView is a plain TextView.
   */
  @NonNull
  public final SkyStateButton notificationView;

  /**
   * The read-log card; readLogView is looked up separately from the root.
   */
  @NonNull
  public final CardFrameLayout readLogLayout;

  @NonNull
  public final TextView readLogView;

  /**
   * This and titleView are bound from the ids subtitle and title, not the subtitle_view and
   * title_view ids used by IncludeStoryFeedAppBarBinding.
   */
  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Also returned by getExposureView under that name.
   */
  @NonNull
  public final UniExView trackEventView;

  /**
   * An ExpandableTextView, the same type the footer author binding uses for authorSaysTextLayout.
   */
  @NonNull
  public final ExpandableTextView contentView;

  @NonNull
  public final CardConstraintLayout layoutContent;

  @NonNull
  public final TextView authorView;

  private IncludeStoryPageVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout authorListLayout, @NonNull TextView avatarListText,
      @NonNull AvatarListLayout2 avatarListView, @NonNull TextView descView,
      @NonNull CardFrameLayout imageLayout, @NonNull SimpleDraweeView imageView,
      @NonNull TextView interactionTypeView, @NonNull TextView maskCoverView,
      @NonNull CardFrameLayout notificationLayout, @NonNull SkyStateButton notificationView,
      @NonNull CardFrameLayout readLogLayout, @NonNull TextView readLogView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull UniExView trackEventView, @NonNull ExpandableTextView contentView, @NonNull CardConstraintLayout layoutContent, @NonNull TextView authorView) {
    // Arguments are stored as given; bind has already rejected every null.
    this.rootView = rootView;
    this.authorListLayout = authorListLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.descView = descView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.maskCoverView = maskCoverView;
    this.notificationLayout = notificationLayout;
    this.notificationView = notificationView;
    this.readLogLayout = readLogLayout;
    this.readLogView = readLogView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
    this.contentView = contentView;
    this.layoutContent = layoutContent;
    this.authorView = authorView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * May return null when any child is missing, so each caller must check before use.
   */
  public static IncludeStoryPageVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order, so the earliest missing child is the one reported: with
      // notification_view and content_view both absent, only notification_view is logged.
      id = R.id.author_list_layout;
      // The result is cast to the declared type at this assignment, so a child of another class
      // throws ClassCastException instead of reaching the null check.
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

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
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
      SkyStateButton notificationView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      id = R.id.content_view;
      ExpandableTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.layout_content;
      CardConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.author_view;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new IncludeStoryPageVerticalBinding((RelativeLayout) rootView, authorListLayout,
          avatarListText, avatarListView, descView, imageLayout, imageView, interactionTypeView,
          maskCoverView, notificationLayout, notificationView, readLogLayout, readLogView,
          subtitleView, titleView, trackEventView, contentView, layoutContent, authorView);
    }
    // id still names the failed lookup; getResourceName expands it to the package:type/entry form
    // used in the report.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarListView under the name avatarList. */
  @NonNull
  public AvatarListLayout2 getAvatarList() {
    // Same object as the avatarListView field.
    return avatarListView;
  }

  /** Callers read imageView under the name cover. */
  @NonNull
  public SimpleDraweeView getCover() {
    // Returns the SimpleDraweeView imageView, not the CardFrameLayout imageLayout.
    return imageView;
  }

  /** Callers read trackEventView under the name exposureView. */
  @NonNull
  public UniExView getExposureView() {
    // Same UniExView instance as trackEventView.
    return trackEventView;
  }
}
