/*
 * Binds five required children of the item_aiif_interactive_audio_left layout under a
 * RelativeLayout root: the arrow, audio play icon, card content, name and text. The two-argument
 * inflate inflates the layout unattached, looks up the children in a fixed order, and builds the
 * binding when all exist. Otherwise it logs the first missing id's resource name through
 * Logger2.error and returns null. The three-argument overload wraps it and optionally attaches the
 * root to parent.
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

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView;

import li.etc.media.widget.audioplayer.AudioPlayerIconView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ItemAiifInteractiveAudioLeftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AIIFReadingIconView arrowView;

  @NonNull
  public final AudioPlayerIconView audioPlayButton;

  @NonNull
  public final CardFrameLayout contentLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView textView;

  private ItemAiifInteractiveAudioLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull AIIFReadingIconView arrowView, @NonNull AudioPlayerIconView audioPlayButton,
      @NonNull CardFrameLayout contentLayout, @NonNull TextView nameView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.audioPlayButton = audioPlayButton;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @Nullable
  public static ItemAiifInteractiveAudioLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The false flag keeps the row out of parent while still using parent for layout parameters;
    // attaching is left to the caller or the overload below.
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_audio_left, parent, false);
    int id;
    // Left with the id of the first required child view that is missing.
    missingId: {
      // id is set before each search so the break path reports the failing view. For example, if
      // audio_play_button is absent, the arrow lookup passes, the log names audio_play_button, and
      // content, name and text are skipped.
      id = R.id.arrow_view;
      AIIFReadingIconView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
      // This lookup expects an AudioPlayerIconView under audio_play_button, while the dialog audio
      // row binds an AudioPlayerButton under the same id name.
      AudioPlayerIconView audioPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every argument has passed its null check at this point. The cast requires the layout's
      // root element to be a RelativeLayout.
      return new ItemAiifInteractiveAudioLeftBinding((RelativeLayout) rootView, arrowView,
          audioPlayButton, contentLayout, nameView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Delegates to the two-argument inflate, which never attaches, and calls parent.addView on the
   * result only when attachToParent is true. With false, it behaves the same as the two-argument
   * call.
   */
  @NonNull
  public static ItemAiifInteractiveAudioLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiifInteractiveAudioLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
