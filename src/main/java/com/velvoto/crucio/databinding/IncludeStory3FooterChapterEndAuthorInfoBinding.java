/*
 * Binds an author-info card whose root is a CardRelativeLayout. It covers an author-list button,
 * the author's image, label and expandable text, an avatar list with its caption, a badge list and
 * a follow button. bind walks ten child ids in order inside a labeled block. The first null lookup
 * breaks out, so the id still held in id can be turned into a resource name, logged and answered
 * with null. When all ten are present, the private constructor receives them and stores the views
 * exposed as public final fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.follow.user.FollowUserStateButtonV2;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

public final class IncludeStory3FooterChapterEndAuthorInfoBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final AppStyleButton authorListCheckView;

  @NonNull
  public final SimpleDraweeView authorSaysImageView;

  @NonNull
  public final TextView authorSaysLabel;

  @NonNull
  public final ExpandableTextView authorSaysTextLayout;

  @NonNull
  public final SkyStateButton avatarListText;

  @NonNull
  public final AvatarListLayout2 avatarListView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final FollowUserStateButtonV2 followButton;

  private IncludeStory3FooterChapterEndAuthorInfoBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppStyleButton authorListCheckView,
      @NonNull SimpleDraweeView authorSaysImageView, @NonNull TextView authorSaysLabel,
      @NonNull ExpandableTextView authorSaysTextLayout, @NonNull SkyStateButton avatarListText,
      @NonNull AvatarListLayout2 avatarListView, @NonNull BadgesLayout badgeListView,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull FollowUserStateButtonV2 followButton) {
    // Fields are assigned once here and are final, so the binding cannot be pointed at other views
    // after bind returns.
    this.rootView = rootView;
    this.authorListCheckView = authorListCheckView;
    this.authorSaysImageView = authorSaysImageView;
    this.authorSaysLabel = authorSaysLabel;
    this.authorSaysTextLayout = authorSaysTextLayout;
    this.avatarListText = avatarListText;
    this.avatarListView = avatarListView;
    this.badgeListView = badgeListView;
    this.expandableText = expandableText;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CardRelativeLayout. The cast happens after every lookup, so a wrong root
   * type throws ClassCastException only once all ten views have been found.
   */
  public static IncludeStory3FooterChapterEndAuthorInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order sets which id gets reported. If author_says_label and follow_button are
      // both missing, the break happens at author_says_label, which comes third, and follow_button
      // is never searched.
      id = R.id.author_list_check_view;
      AppStyleButton authorListCheckView = ViewBindings.findChildViewById(rootView, id);
      if (authorListCheckView == null) {
        break missingId;
      }

      id = R.id.author_says_image_view;
      SimpleDraweeView authorSaysImageView = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysImageView == null) {
        break missingId;
      }

      id = R.id.author_says_label;
      TextView authorSaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysLabel == null) {
        break missingId;
      }

      id = R.id.author_says_text_layout;
      ExpandableTextView authorSaysTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorSaysTextLayout == null) {
        break missingId;
      }

      id = R.id.avatar_list_text;
      SkyStateButton avatarListText = ViewBindings.findChildViewById(rootView, id);
      if (avatarListText == null) {
        break missingId;
      }

      id = R.id.avatar_list_view;
      AvatarListLayout2 avatarListView = ViewBindings.findChildViewById(rootView, id);
      if (avatarListView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(rootView, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      // expandable_text is checked after expand_collapse, so with both absent the log names
      // expand_collapse.
      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.follow_button;
      FollowUserStateButtonV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      return new IncludeStory3FooterChapterEndAuthorInfoBinding((CardRelativeLayout) rootView,
          authorListCheckView, authorSaysImageView, authorSaysLabel, authorSaysTextLayout,
          avatarListText, avatarListView, badgeListView, expandCollapse, expandableText,
          followButton);
    }
    // getResourceName needs a defined resource id, which holds here because id only ever takes the
    // R.id values assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // A null return is the only failure signal callers receive; the missing name goes only to
    // Logger2.error.
    return null;
  }
}
