/*
 * Inflates the game footer area, a FrameLayout holding start, continue and ending buttons, an
 * ending section made of a LinearLayout with an image and text, a loading card and a Space. The
 * two-argument inflate looks up all eight children and builds the binding only when every one is
 * present. Otherwise it returns null after reporting the first missing id. The three-argument
 * inflate adds optional attachment. The three extra getters return gameEndingButton,
 * gameEndingTextView and gameEndingImageView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiGameFooterAreaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton gameContinueButton;

  @NonNull
  public final SkyStateButton gameEndingButton;

  @NonNull
  public final ImageView gameEndingImageView;

  @NonNull
  public final LinearLayout gameEndingLayout;

  @NonNull
  public final TextView gameEndingTextView;

  @NonNull
  public final SkyStateButton gameStartButton;

  @NonNull
  public final CardFrameLayout loadingLayout;

  @NonNull
  public final Space spaceView;

  private ItemAiGameFooterAreaBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton gameContinueButton, @NonNull SkyStateButton gameEndingButton,
      @NonNull ImageView gameEndingImageView, @NonNull LinearLayout gameEndingLayout,
      @NonNull TextView gameEndingTextView, @NonNull SkyStateButton gameStartButton,
      @NonNull CardFrameLayout loadingLayout, @NonNull Space spaceView) {
    this.rootView = rootView;
    this.gameContinueButton = gameContinueButton;
    this.gameEndingButton = gameEndingButton;
    this.gameEndingImageView = gameEndingImageView;
    this.gameEndingLayout = gameEndingLayout;
    this.gameEndingTextView = gameEndingTextView;
    this.gameStartButton = gameStartButton;
    this.loadingLayout = loadingLayout;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemAiGameFooterAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The footer is inflated against the parent only for layout params; attachment happens later,
    // or not at all.
    View rootView = inflater.inflate(R.layout.item_ai_game_footer_area, parent, false);
    int id;
    // The eight ids are searched in order from game_continue_button to space_view, at any depth
    // below the root. Views nested inside game_ending_layout are found the same way as direct
    // children. If game_start_button were missing, id would hold R.id.game_start_button, and
    // loading_layout and space_view would go unsearched.
    missingId: {
      id = R.id.game_continue_button;
      SkyStateButton gameContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (gameContinueButton == null) {
        break missingId;
      }

      id = R.id.game_ending_button;
      SkyStateButton gameEndingButton = ViewBindings.findChildViewById(rootView, id);
      if (gameEndingButton == null) {
        break missingId;
      }

      id = R.id.game_ending_image_view;
      ImageView gameEndingImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameEndingImageView == null) {
        break missingId;
      }

      // game_ending_layout is bound separately from the button, image and text that are searched
      // by their own ids, so callers can show or hide the section as one view.
      id = R.id.game_ending_layout;
      LinearLayout gameEndingLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameEndingLayout == null) {
        break missingId;
      }

      id = R.id.game_ending_text_view;
      TextView gameEndingTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameEndingTextView == null) {
        break missingId;
      }

      id = R.id.game_start_button;
      SkyStateButton gameStartButton = ViewBindings.findChildViewById(rootView, id);
      if (gameStartButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      CardFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException here.
      return new ItemAiGameFooterAreaBinding((FrameLayout) rootView, gameContinueButton,
          gameEndingButton, gameEndingImageView, gameEndingLayout, gameEndingTextView,
          gameStartButton, loadingLayout, spaceView);
    }
    // The full resource name of the id that ended the search goes into the message for Logger2.i,
    // and null is returned.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiGameFooterAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment only happens after a binding exists; when attachToParent is false, the root is
    // returned unattached.
    ItemAiGameFooterAreaBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read gameEndingButton under the name actionButton. */
  @NonNull
  public SkyStateButton getActionButton() {
    // This getter and the public field refer to one view object, so changes made through either
    // name affect the same button.
    return gameEndingButton;
  }

  /** Callers read gameEndingTextView under the name titleView. */
  @NonNull
  public TextView getTitleView() {
    return gameEndingTextView;
  }

  /** Callers read gameEndingImageView under the name statusIcon. */
  @NonNull
  public ImageView getStatusIcon() {
    return gameEndingImageView;
  }
}
