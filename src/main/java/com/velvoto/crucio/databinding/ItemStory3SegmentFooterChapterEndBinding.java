/*
 * Inflates the chapter-end footer layout and finds its views below a LinearLayout root by ID in a
 * fixed order, wrapping two of them in nested include bindings. Every lookup sits in a labeled
 * block. A null result breaks out of the block, and the code after it throws with the resource
 * name of the ID last tried. When all lookups pass, the private constructor receives the root, the
 * views and both nested bindings. Callers reach the included layouts through the authorInfoBinding
 * and buttonBarBinding fields.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.AvatarListLayout2;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class ItemStory3SegmentFooterChapterEndBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeStory3FooterChapterEndAuthorInfoBinding authorInfoBinding;

  @NonNull
  public final AvatarListLayout2 avatarLayout;

  @NonNull
  public final CardRelativeLayout collectionLayout;

  @NonNull
  public final TextView countView;

  @NonNull
  public final IncludeStory3FooterChapterEndButtonBarBinding buttonBarBinding;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout videoPromotionButton;

  @NonNull
  public final CyveNia videoPromotionTextView;

  /**
   * Called only by inflate after null checks. countView and textView share a type, as do
   * pickMoreView and videoPromotionTextView, so a swapped argument would compile and silently bind
   * the wrong view.
   */
  private ItemStory3SegmentFooterChapterEndBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeStory3FooterChapterEndAuthorInfoBinding authorInfoBinding,
      @NonNull ImageView imageView, @NonNull AvatarListLayout2 avatarLayout,
      @NonNull CardRelativeLayout collectionLayout, @NonNull TextView countView,
      @NonNull CyveNia pickMoreView, @NonNull IncludeStory3FooterChapterEndButtonBarBinding buttonBarBinding,
      @NonNull TextView textView, @NonNull FrameLayout videoPromotionButton,
      @NonNull CyveNia videoPromotionTextView) {
    this.rootView = rootView;
    this.authorInfoBinding = authorInfoBinding;
    this.avatarLayout = avatarLayout;
    this.collectionLayout = collectionLayout;
    this.countView = countView;
    this.buttonBarBinding = buttonBarBinding;
    this.textView = textView;
    this.videoPromotionButton = videoPromotionButton;
    this.videoPromotionTextView = videoPromotionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStory3SegmentFooterChapterEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToParent is false, so the parent only provides layout params and the caller attaches
    // the root.
    View root = inflater.inflate(R.layout.item_story3_segment_footer_chapter_end, parent, false);
    // Holds the ID of the current lookup so the throw below can name whichever view was missing.
    int id;
    missingId:
    {
      // The include's root is fetched as a plain View and checked for null before being wrapped,
      // so bind never receives null here.
      id = R.id.author_list_layout;
      View authorListLayout = ViewBindings.findChildViewById(root, id);
      if (authorListLayout == null) {
        break missingId;
      }
      // The wrapped binding becomes the authorInfoBinding field, so callers reach the included
      // author views through it rather than through root.
      IncludeStory3FooterChapterEndAuthorInfoBinding authorInfoBinding = IncludeStory3FooterChapterEndAuthorInfoBinding.bind(authorListLayout);

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pick_avatar_layout;
      AvatarListLayout2 avatarLayout = ViewBindings.findChildViewById(root, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.pick_collection_layout;
      CardRelativeLayout collectionLayout = ViewBindings.findChildViewById(root, id);
      if (collectionLayout == null) {
        break missingId;
      }

      id = R.id.pick_count_view;
      TextView countView = ViewBindings.findChildViewById(root, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.pick_more_view;
      CyveNia pickMoreView = ViewBindings.findChildViewById(root, id);
      if (pickMoreView == null) {
        break missingId;
      }

      // Same pattern as the author info include: the button bar root is looked up, null-checked,
      // then wrapped with its own binding class.
      id = R.id.story_button_layout;
      View storyButtonLayout = ViewBindings.findChildViewById(root, id);
      if (storyButtonLayout == null) {
        break missingId;
      }
      IncludeStory3FooterChapterEndButtonBarBinding buttonBarBinding = IncludeStory3FooterChapterEndButtonBarBinding.bind(storyButtonLayout);

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // Example: if video_video_promotion_button is missing, every earlier lookup, including both
      // includes, has passed, and id is left at this ID. The message then ends in
      // id/video_video_promotion_button.
      id = R.id.video_video_promotion_button;
      FrameLayout videoPromotionButton = ViewBindings.findChildViewById(root, id);
      if (videoPromotionButton == null) {
        break missingId;
      }

      id = R.id.video_video_promotion_text_view;
      CyveNia videoPromotionTextView = ViewBindings.findChildViewById(root, id);
      if (videoPromotionTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or ClassCastException is
      // thrown before any binding exists.
      return new ItemStory3SegmentFooterChapterEndBinding((LinearLayout) root, authorInfoBinding,
          imageView, avatarLayout, collectionLayout, countView, pickMoreView, buttonBarBinding,
          textView, videoPromotionButton, videoPromotionTextView);
    }
    // Converts the remembered ID into its resource name, so the NullPointerException message
    // identifies the missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
