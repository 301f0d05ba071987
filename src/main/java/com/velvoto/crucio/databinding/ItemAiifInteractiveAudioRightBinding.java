/*
 * Inflates the item_aiif_interactive_audio_right layout and gathers five of its child views into
 * one holder, so callers use final fields instead of repeated lookups. Callers start at a static
 * inflate method. The three-argument form calls the two-argument form and adds only the optional
 * attach step. A binding is built only if all five ids are found under the inflated root; when one
 * is missing, its resource name is passed to Logger2.i and null is returned instead.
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

public final class ItemAiifInteractiveAudioRightBinding implements ViewBinding {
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

  /**
   * Private, so the only caller is inflate, which reaches it after all five lookups have returned
   * non-null views.
   */
  private ItemAiifInteractiveAudioRightBinding(@NonNull RelativeLayout rootView,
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

  public static ItemAiifInteractiveAudioRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with attachToRoot false lets the root take its layout parameters from parent
    // without being added to it yet. A null parent is accepted, and the root then gets no
    // parent-derived parameters.
    View rootView = inflater.inflate(R.layout.item_aiif_interactive_audio_right, parent, false);
    int id;
    // The labeled block is the single exit for every failed lookup. Each null result breaks out
    // with id still holding the id just tried, so the code after the block reports the first
    // missing view in lookup order: arrow, play button, content, name, text.
    missingId: {
      id = R.id.arrow_view;
      AIIFReadingIconView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.audio_play_button;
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

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ItemAiifInteractiveAudioRightBinding((RelativeLayout) rootView, arrowView,
          audioPlayButton, contentLayout, nameView, textView);
    }
    // getResourceName returns text of the form package:id/entry. For example, if the play button
    // is absent, the message ends in id/audio_play_button.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiifInteractiveAudioRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached first, so the attach below is the only place it joins parent;
    // addView appends it as parent's last child.
    ItemAiifInteractiveAudioRightBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
