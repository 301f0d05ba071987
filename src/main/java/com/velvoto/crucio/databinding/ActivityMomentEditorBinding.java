/*
 * Holds typed references to a moment editor layout whose root is a LinearLayout. bind looks up
 * twenty required children in a fixed order. The ai_card and story_card entries are separate
 * layouts: their root views are passed to those layouts' own bind methods, and the resulting
 * bindings are stored. Each card also has its own close view and an enclosing FrameLayout, which
 * are looked up as plain views. If any lookup fails, the missing resource name goes to Logger2.i
 * and null is returned. Two getters expose fields under shorter names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class ActivityMomentEditorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * A nested binding built from the view under ai_card. Its close button and enclosing container
   * are separate fields of this class, not members of the nested binding.
   */
  @NonNull
  public final IncludeMomentAiCharacterCardBinding aiCard;

  @NonNull
  public final SkyStateImageView aiCardCloseView;

  @NonNull
  public final FrameLayout aiCardLayout;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView countView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final EditText editorView;

  @NonNull
  public final SkyStateButton milerexWhispersCheckbox;

  @NonNull
  public final AppCompatImageView milerexWhispersTipView;

  /**
   * One of two RecyclerViews here. getRecyclerView returns this one, so tagRecyclerView is
   * reachable only through its field.
   */
  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final AppCompatImageView pickAiView;

  @NonNull
  public final AppCompatImageView pickCollectionView;

  @NonNull
  public final AppCompatImageView pickPhotoView;

  @NonNull
  public final AppCompatImageView pickTagView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding built from the view under story_card, paired with storyCardCloseView and
   * storyCardLayout in the same way as the ai card fields.
   */
  @NonNull
  public final IncludeMomentStoryCardBinding storyCard;

  @NonNull
  public final SkyStateImageView storyCardCloseView;

  @NonNull
  public final FrameLayout storyCardLayout;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityMomentEditorBinding(@NonNull LinearLayout root,
      @NonNull IncludeMomentAiCharacterCardBinding aiCard,
      @NonNull SkyStateImageView aiCardCloseView, @NonNull FrameLayout aiCardLayout,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView countView,
      @NonNull AppStyleButton doneView, @NonNull EditText editorView,
      @NonNull SkyStateButton milerexWhispersCheckbox,
      @NonNull AppCompatImageView milerexWhispersTipView,
      @NonNull RecyclerView imageRecyclerView, @NonNull AppCompatImageView pickAiView,
      @NonNull AppCompatImageView pickCollectionView,
      @NonNull AppCompatImageView pickPhotoView, @NonNull AppCompatImageView pickTagView,
      @NonNull NestedScrollView scrollView, @NonNull IncludeMomentStoryCardBinding storyCard,
      @NonNull SkyStateImageView storyCardCloseView, @NonNull FrameLayout storyCardLayout,
      @NonNull RecyclerView tagRecyclerView, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.aiCard = aiCard;
    this.aiCardCloseView = aiCardCloseView;
    this.aiCardLayout = aiCardLayout;
    this.bottomBar = bottomBar;
    this.countView = countView;
    this.doneView = doneView;
    this.editorView = editorView;
    this.milerexWhispersCheckbox = milerexWhispersCheckbox;
    this.milerexWhispersTipView = milerexWhispersTipView;
    this.imageRecyclerView = imageRecyclerView;
    this.pickAiView = pickAiView;
    this.pickCollectionView = pickCollectionView;
    this.pickPhotoView = pickPhotoView;
    this.pickTagView = pickTagView;
    this.scrollView = scrollView;
    this.storyCard = storyCard;
    this.storyCardCloseView = storyCardCloseView;
    this.storyCardLayout = storyCardLayout;
    this.tagRecyclerView = tagRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Returns null when any of the twenty children is missing, so callers must check the result. If
   * the root is not a LinearLayout, the cast at the return throws ClassCastException, but only
   * after every lookup has succeeded.
   */
  public static ActivityMomentEditorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ai_card;
      View aiCard = ViewBindings.findChildViewById(rootView, id);
      if (aiCard == null) {
        break missingId;
      }
      // Runs as soon as the card's root is found, before any later id is checked. So this nested
      // bind has already run even if the method then returns null because, for example, toolbar is
      // missing.
      IncludeMomentAiCharacterCardBinding binding_aiCard = IncludeMomentAiCharacterCardBinding.bind(aiCard);

      id = R.id.ai_card_close_view;
      SkyStateImageView aiCardCloseView = ViewBindings.findChildViewById(rootView, id);
      if (aiCardCloseView == null) {
        break missingId;
      }

      id = R.id.ai_card_layout;
      FrameLayout aiCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCardLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.editor_view;
      EditText editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.milerex_whispers_checkbox;
      SkyStateButton milerexWhispersCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (milerexWhispersCheckbox == null) {
        break missingId;
      }

      id = R.id.milerex_whispers_tip_view;
      AppCompatImageView milerexWhispersTipView = ViewBindings.findChildViewById(rootView, id);
      if (milerexWhispersTipView == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.pick_ai_view;
      AppCompatImageView pickAiView = ViewBindings.findChildViewById(rootView, id);
      if (pickAiView == null) {
        break missingId;
      }

      id = R.id.pick_collection_view;
      AppCompatImageView pickCollectionView = ViewBindings.findChildViewById(rootView, id);
      if (pickCollectionView == null) {
        break missingId;
      }

      id = R.id.pick_photo_view;
      AppCompatImageView pickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoView == null) {
        break missingId;
      }

      id = R.id.pick_tag_view;
      AppCompatImageView pickTagView = ViewBindings.findChildViewById(rootView, id);
      if (pickTagView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.story_card;
      View storyCard = ViewBindings.findChildViewById(rootView, id);
      if (storyCard == null) {
        break missingId;
      }
      // The second nested bind. Like the first, it runs before the remaining lookups, and its
      // result is stored as it comes back.
      IncludeMomentStoryCardBinding binding_storyCard = IncludeMomentStoryCardBinding.bind(storyCard);

      id = R.id.story_card_close_view;
      SkyStateImageView storyCardCloseView = ViewBindings.findChildViewById(rootView, id);
      if (storyCardCloseView == null) {
        break missingId;
      }

      id = R.id.story_card_layout;
      FrameLayout storyCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyCardLayout == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      // The last lookup. Only a missing toolbar leaves id equal to R.id.toolbar when the
      // missing-view path runs.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, which differs from the lookup
      // order: imageRecyclerView is passed after milerexWhispersTipView and before pickAiView, the
      // same as it is looked up, but the nested bindings are passed where their views sit in the
      // layout.
      return new ActivityMomentEditorBinding((LinearLayout) rootView, binding_aiCard,
          aiCardCloseView, aiCardLayout, bottomBar, countView, doneView, editorView,
          milerexWhispersCheckbox, milerexWhispersTipView, imageRecyclerView, pickAiView,
          pickCollectionView, pickPhotoView, pickTagView, scrollView, binding_storyCard,
          storyCardCloseView, storyCardLayout, tagRecyclerView, toolbar);
    }
    // id is whatever was assigned just before the failing lookup. For example, a missing
    // pick_photo_view reports R.id.pick_photo_view's name, and the later ids from pick_tag_view to
    // toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read imageRecyclerView under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return imageRecyclerView;
  }

  /** Callers read milerexWhispersCheckbox under the name checkbox. */
  @NonNull
  public SkyStateButton getCheckbox() {
    // The same object as the milerexWhispersCheckbox field, typed as SkyStateButton.
    return milerexWhispersCheckbox;
  }
}
