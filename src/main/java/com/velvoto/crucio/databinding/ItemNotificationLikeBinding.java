/*
 * Binds the item_notification_like layout: user info, badges, labels, a quoted item with text,
 * cover and audio, an unread dot, and three included cards for an AI character, a highlight and a
 * story. inflate finds each view by id in a fixed order inside a labeled block; each included
 * card's view is wrapped at once in its own binding through bind. The first absent id ends the
 * block, and its name goes to Logger2.fail before null is returned. The final getters give other
 * names for existing fields.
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
import com.velvoto.crucio.ui.widget.AvatarWidgetView;
import com.velvoto.crucio.ui.widget.badgelayout.BadgesLayout;

import li.etc.media.widget.audioplayer.AudioPlayerButton;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

import unnamed.Logger2;

public final class ItemNotificationLikeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the AI character card include; that card's views are reached through it.
   */
  @NonNull
  public final IncludeMomentAiCharacterCardBinding aiCharacterCardBinding;

  @NonNull
  public final AvatarWidgetView avatarWidgetView;

  @NonNull
  public final BadgesLayout badgeListView;

  @NonNull
  public final SkyStateButton collectionLabelView;

  @NonNull
  public final TextView createTimeView;

  /**
   * Nested binding for the highlight card include.
   */
  @NonNull
  public final IncludeMomentHighlightCardBinding highlightCardBinding;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SkyStateButton notificationView;

  @NonNull
  public final AudioPlayerButton quoteAudioView;

  @NonNull
  public final SimpleDraweeView quoteCoverView;

  @NonNull
  public final CardRelativeLayout quoteLayout;

  @NonNull
  public final TextView quoteTextView;

  @NonNull
  public final SkyStateButton roleLabelView;

  /**
   * Nested binding for the story card include.
   */
  @NonNull
  public final IncludeMomentStoryCardBinding storyCardBinding;

  /**
   * Plain View, so only the id unread_dot is required, not a widget type.
   */
  @NonNull
  public final View unreadDot;

  private ItemNotificationLikeBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentAiCharacterCardBinding aiCharacterCardBinding,
      @NonNull AvatarWidgetView avatarWidgetView, @NonNull BadgesLayout badgeListView,
      @NonNull SkyStateButton collectionLabelView, @NonNull TextView createTimeView,
      @NonNull IncludeMomentHighlightCardBinding highlightCardBinding,
      @NonNull TextView nameView, @NonNull SkyStateButton notificationView,
      @NonNull AudioPlayerButton quoteAudioView, @NonNull SimpleDraweeView quoteCoverView,
      @NonNull CardRelativeLayout quoteLayout, @NonNull TextView quoteTextView,
      @NonNull SkyStateButton roleLabelView,
      @NonNull IncludeMomentStoryCardBinding storyCardBinding, @NonNull View unreadDot) {
    this.rootView = rootView;
    this.aiCharacterCardBinding = aiCharacterCardBinding;
    this.avatarWidgetView = avatarWidgetView;
    this.badgeListView = badgeListView;
    this.collectionLabelView = collectionLabelView;
    this.createTimeView = createTimeView;
    this.highlightCardBinding = highlightCardBinding;
    this.nameView = nameView;
    this.notificationView = notificationView;
    this.quoteAudioView = quoteAudioView;
    this.quoteCoverView = quoteCoverView;
    this.quoteLayout = quoteLayout;
    this.quoteTextView = quoteTextView;
    this.roleLabelView = roleLabelView;
    this.storyCardBinding = storyCardBinding;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Inflated without attaching; parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_notification_like, parent, false);
    // Holds the id of the lookup in progress, so an early break reports exactly that view.
    int id;
    missingId: {
      // The AI card include comes first, so its absence is reported before any other view is
      // checked.
      id = R.id.ai_character_card_layout;
      View aiCharacterCardLayout = ViewBindings.findChildViewById(root, id);
      if (aiCharacterCardLayout == null) {
        break missingId;
      }
      // Wrapped right after the null check, so bind never receives null; a later failed lookup
      // discards this binding.
      IncludeMomentAiCharacterCardBinding aiCharacterCardBinding = IncludeMomentAiCharacterCardBinding.bind(aiCharacterCardLayout);

      id = R.id.avatar_widget_view;
      AvatarWidgetView avatarWidgetView = ViewBindings.findChildViewById(root, id);
      if (avatarWidgetView == null) {
        break missingId;
      }

      id = R.id.badge_list_view;
      BadgesLayout badgeListView = ViewBindings.findChildViewById(root, id);
      if (badgeListView == null) {
        break missingId;
      }

      id = R.id.collection_label_view;
      SkyStateButton collectionLabelView = ViewBindings.findChildViewById(root, id);
      if (collectionLabelView == null) {
        break missingId;
      }

      id = R.id.create_time_view;
      TextView createTimeView = ViewBindings.findChildViewById(root, id);
      if (createTimeView == null) {
        break missingId;
      }

      id = R.id.highlight_card_layout;
      View highlightCardLayout = ViewBindings.findChildViewById(root, id);
      if (highlightCardLayout == null) {
        break missingId;
      }
      // The second nested binding, built only once highlight_card_layout has been found.
      IncludeMomentHighlightCardBinding highlightCardBinding = IncludeMomentHighlightCardBinding.bind(highlightCardLayout);

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.notification_view;
      SkyStateButton notificationView = ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.quote_audio_view;
      AudioPlayerButton quoteAudioView = ViewBindings.findChildViewById(root, id);
      if (quoteAudioView == null) {
        break missingId;
      }

      id = R.id.quote_cover_view;
      SimpleDraweeView quoteCoverView = ViewBindings.findChildViewById(root, id);
      if (quoteCoverView == null) {
        break missingId;
      }

      id = R.id.quote_layout;
      CardRelativeLayout quoteLayout = ViewBindings.findChildViewById(root, id);
      if (quoteLayout == null) {
        break missingId;
      }

      id = R.id.quote_text_view;
      TextView quoteTextView = ViewBindings.findChildViewById(root, id);
      if (quoteTextView == null) {
        break missingId;
      }

      id = R.id.role_label_view;
      SkyStateButton roleLabelView = ViewBindings.findChildViewById(root, id);
      if (roleLabelView == null) {
        break missingId;
      }

      id = R.id.story_card_layout;
      View storyCardLayout = ViewBindings.findChildViewById(root, id);
      if (storyCardLayout == null) {
        break missingId;
      }
      // The third nested binding; after it, only unread_dot is left to find.
      IncludeMomentStoryCardBinding storyCardBinding = IncludeMomentStoryCardBinding.bind(storyCardLayout);

      id = R.id.unread_dot;
      View unreadDot = ViewBindings.findChildViewById(root, id);
      if (unreadDot == null) {
        break missingId;
      }

      // Arguments go by position, and types repeat: three SkyStateButtons and three TextViews.
      // Swapping two of them would compile yet bind the wrong views, so the order must track the
      // constructor's parameters. The root must also be a LinearLayout for the cast.
      return new ItemNotificationLikeBinding((LinearLayout) root, aiCharacterCardBinding,
          avatarWidgetView, badgeListView, collectionLabelView, createTimeView, highlightCardBinding,
          nameView, notificationView, quoteAudioView, quoteCoverView, quoteLayout, quoteTextView,
          roleLabelView, storyCardBinding, unreadDot);
    }
    // Example: if quote_layout is absent, all lookups through quote_cover_view succeed, the break
    // follows id = R.id.quote_layout, and that name is reported.
    String missingId = root.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemNotificationLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemNotificationLikeBinding binding = inflate(inflater, parent);
    // parent must be non-null whenever this flag is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public LinearLayout getRootLayout() {
    // Returns the same LinearLayout as rootView and getRoot, typed as LinearLayout.
    return rootView;
  }

  /** Callers read avatarWidgetView under the name avatarView. */
  @NonNull
  public AvatarWidgetView getAvatarView() {
    // Returns the avatarWidgetView field itself.
    return avatarWidgetView;
  }

  /** Callers read storyCardBinding under the name storyCardLayout. */
  @NonNull
  public IncludeMomentStoryCardBinding getStoryCardLayout() {
    // Returns the nested story card binding, not the raw story_card_layout view that inflate
    // looked up.
    return storyCardBinding;
  }

  /** Callers read createTimeView under the name timeView. */
  @NonNull
  public TextView getTimeView() {
    // The same TextView as createTimeView.
    return createTimeView;
  }
}
