package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import org.libpag.PAGView;

/**
 * Views of the video story gesture guide dialog: a flipper with the slide-up and clean-screen PAG
 * pages, the description text and the action button.
 */
public final class DialogVideoStoryGestureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final PAGView slideUpPagView;

  @NonNull
  public final PAGView cleanScreenPagView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView actionButton;

  private DialogVideoStoryGestureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFlipper viewFlipper, @NonNull PAGView slideUpPagView,
      @NonNull PAGView cleanScreenPagView, @NonNull TextView descView,
      @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.viewFlipper = viewFlipper;
    this.slideUpPagView = slideUpPagView;
    this.cleanScreenPagView = cleanScreenPagView;
    this.descView = descView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoStoryGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_story_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoStoryGestureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_flipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.slide_up_pag_view;
      PAGView slideUpPagView = ViewBindings.findChildViewById(rootView, id);
      if (slideUpPagView == null) {
        break missingId;
      }

      id = R.id.clean_screen_pag_view;
      PAGView cleanScreenPagView = ViewBindings.findChildViewById(rootView, id);
      if (cleanScreenPagView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new DialogVideoStoryGestureBinding((ConstraintLayout) rootView, viewFlipper,
          slideUpPagView, cleanScreenPagView, descView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
