/*
 * Inflates the audio-record popup layout as a standalone view tree and binds its waveform view,
 * its card content container, its countdown text and its main text. The layout root must be a
 * FrameLayout and is not attached to any parent, so placing the root somewhere is left to the code
 * that holds the binding. The four children are searched in a fixed order. The first missing one
 * is logged by resource name, and the method then returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.media.audio.AudioRecordWaveView;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class WidgetAudioRecord2PopupBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AudioRecordWaveView audioWaveView;

  public final TextView textView;

  public final TextView countDownView;

  public final CardFrameLayout contentLayout;

  private WidgetAudioRecord2PopupBinding(FrameLayout rootView,
      AudioRecordWaveView audioWaveView, CardFrameLayout contentLayout,
      TextView countDownView, TextView textView) {
    this.rootView = rootView;
    this.audioWaveView = audioWaveView;
    this.contentLayout = contentLayout;
    this.countDownView = countDownView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WidgetAudioRecord2PopupBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's root gets no parent, and any layout_
    // attributes on it are not turned into layout params here.
    View root = inflater.inflate(R.layout.widget_audio_record2_popup, null, false);
    int id;
    missingId: {
      id = R.id.audio_wave_view;
      AudioRecordWaveView audioWaveView = ViewBindings.findChildViewById(root, id);
      if (audioWaveView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardFrameLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_down_view;
      TextView countDownView = ViewBindings.findChildViewById(root, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new WidgetAudioRecord2PopupBinding((FrameLayout) root, audioWaveView, contentLayout,
          countDownView, textView);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
