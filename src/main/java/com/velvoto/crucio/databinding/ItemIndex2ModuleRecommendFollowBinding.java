/*
 * Binds the recommend-follow item layout: a ConstraintLayout root with an avatar, a badge list,
 * count and description texts, a follow button, a name text inside a name layout, and three story
 * slots, each made of a LinearLayout, an image and a text. inflate finds sixteen children by id in
 * a fixed order and passes all of them to the private constructor only when none is missing.
 * Otherwise it reports the first missing id's resource name through Logger2.report and returns
 * null. The story fields come in numbered triples, so slot n is storyLayoutN, storyImageViewN and
 * storyTextViewN.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgeTextLayout;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import unnamed.Logger2;

public final class ItemIndex2ModuleRecommendFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final FollowUserButtonV2 followButton;

  @NonNull
  public final TextView nameView;

  /**
   * storyImageView1 to 3 are looked up from story_image_view_1 to _3; the digit in each field name
   * matches the digit in its id.
   */
  @NonNull
  public final SimpleDraweeView storyImageView1;

  @NonNull
  public final SimpleDraweeView storyImageView2;

  @NonNull
  public final SimpleDraweeView storyImageView3;

  /**
   * storyLayout1 to 3 come from story_layout_1 to _3 and are separate objects from the image and
   * text views of the same number; the binding does not record which views sit inside which
   * layout.
   */
  @NonNull
  public final LinearLayout storyLayout1;

  @NonNull
  public final LinearLayout storyLayout2;

  @NonNull
  public final LinearLayout storyLayout3;

  @NonNull
  public final TextView storyTextView1;

  @NonNull
  public final TextView storyTextView2;

  @NonNull
  public final TextView storyTextView3;

  /**
   * Seventeen parameters, many sharing a type: six are TextView (count, desc, name and three story
   * texts), and three each are SimpleDraweeView and LinearLayout. inflate must pass them in
   * exactly this order, or views will silently land in the wrong fields.
   */
  private ItemIndex2ModuleRecommendFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView countView, @NonNull TextView descView,
      @NonNull FollowUserButtonV2 followButton, @NonNull BadgeTextLayout nameLayout,
      @NonNull TextView nameView, @NonNull SimpleDraweeView storyImageView1,
      @NonNull SimpleDraweeView storyImageView2, @NonNull SimpleDraweeView storyImageView3,
      @NonNull LinearLayout storyLayout1, @NonNull LinearLayout storyLayout2,
      @NonNull LinearLayout storyLayout3, @NonNull TextView storyTextView1,
      @NonNull TextView storyTextView2, @NonNull TextView storyTextView3) {
    this.rootView = rootView;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.countView = countView;
    this.descView = descView;
    this.followButton = followButton;
    this.nameView = nameView;
    this.storyImageView1 = storyImageView1;
    this.storyImageView2 = storyImageView2;
    this.storyImageView3 = storyImageView3;
    this.storyLayout1 = storyLayout1;
    this.storyLayout2 = storyLayout2;
    this.storyLayout3 = storyLayout3;
    this.storyTextView1 = storyTextView1;
    this.storyTextView2 = storyTextView2;
    this.storyTextView3 = storyTextView3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndex2ModuleRecommendFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so the inflated tree is returned unattached and parent only
    // contributes layout parameters.
    View rootView = inflater.inflate(R.layout.item_index2_module_recommend_follow, parent, false);
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // name_layout must exist for inflate to succeed, and it is checked before name_view, so a
      // layout missing both reports name_layout.
      id = R.id.name_layout;
      BadgeTextLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The three story images are checked before any story layout, and the layouts before any
      // text, so the lookup order groups by kind rather than by slot; for example, a layout
      // missing story_layout_1 and story_image_view_3 reports story_image_view_3.
      id = R.id.story_image_view_1;
      SimpleDraweeView storyImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (storyImageView1 == null) {
        break missingId;
      }

      id = R.id.story_image_view_2;
      SimpleDraweeView storyImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (storyImageView2 == null) {
        break missingId;
      }

      id = R.id.story_image_view_3;
      SimpleDraweeView storyImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (storyImageView3 == null) {
        break missingId;
      }

      id = R.id.story_layout_1;
      LinearLayout storyLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (storyLayout1 == null) {
        break missingId;
      }

      id = R.id.story_layout_2;
      LinearLayout storyLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (storyLayout2 == null) {
        break missingId;
      }

      id = R.id.story_layout_3;
      LinearLayout storyLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (storyLayout3 == null) {
        break missingId;
      }

      id = R.id.story_text_view_1;
      TextView storyTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (storyTextView1 == null) {
        break missingId;
      }

      id = R.id.story_text_view_2;
      TextView storyTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (storyTextView2 == null) {
        break missingId;
      }

      id = R.id.story_text_view_3;
      TextView storyTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (storyTextView3 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; the argument order here mirrors the constructor's
      // parameter list one for one.
      return new ItemIndex2ModuleRecommendFollowBinding((ConstraintLayout) rootView, avatarWidgetView,
          badgeListView, countView, descView, followButton, nameLayout, nameView,
          storyImageView1, storyImageView2, storyImageView3, storyLayout1, storyLayout2,
          storyLayout3, storyTextView1, storyTextView2, storyTextView3);
    }
    // id still holds the id set before the lookup that failed, because each step assigns id first
    // and breaks right after a null result.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
