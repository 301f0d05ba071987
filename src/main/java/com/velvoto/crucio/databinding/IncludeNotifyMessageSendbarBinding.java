/*
 * Holds typed references to a message send bar with a LinearLayout root: a text field, an input
 * switch, its card container, a photo picker, an audio record button, a send button, and two
 * further views typed only as View. bind looks up eight children by id and stops at the first
 * absent one. In that case it logs the resource name of that id and returns null; otherwise it
 * passes every view to the private constructor. Five getters return existing fields under other
 * names, such as getSendButton for sendMessageView.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.InputSwitchView;

import li.etc.media.widget.audiorecord.AudioRecordButton2;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeNotifyMessageSendbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editTextView;

  @NonNull
  public final InputSwitchView editorSwitchView;

  @NonNull
  public final CardFrameLayout inputLayout;

  @NonNull
  public final AppCompatImageView pickPhotoView;

  @NonNull
  public final AudioRecordButton2 recordButton;

  @NonNull
  public final SkyStateImageView sendMessageView;

  /**
   * alternateLayout and extraButton are typed as plain View, so callers need a cast before using
   * any subclass methods on them.
   */
  @NonNull
  public final View alternateLayout;

  @NonNull
  public final View extraButton;

  private IncludeNotifyMessageSendbarBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextView, @NonNull InputSwitchView editorSwitchView,
      @NonNull CardFrameLayout inputLayout, @NonNull AppCompatImageView pickPhotoView,
      @NonNull AudioRecordButton2 recordButton, @NonNull SkyStateImageView sendMessageView, @NonNull View alternateLayout, @NonNull View extraButton) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.editorSwitchView = editorSwitchView;
    this.inputLayout = inputLayout;
    this.pickPhotoView = pickPhotoView;
    this.recordButton = recordButton;
    this.sendMessageView = sendMessageView;
    this.alternateLayout = alternateLayout;
    this.extraButton = extraButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding, or null if any of the eight children is absent. rootView must be a
   * LinearLayout, because of the final cast.
   */
  public static IncludeNotifyMessageSendbarBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one missing.
    int id;
    // id outlives the labeled block, so after a break it holds the failing id. For example, if
    // record_button is absent, the four lookups before it succeed and R.id.record_button is the
    // name logged.
    missingId: {
      id = R.id.edit_text_view;
      EditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.editor_switch_view;
      InputSwitchView editorSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (editorSwitchView == null) {
        break missingId;
      }

      id = R.id.input_layout;
      CardFrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.pick_photo_view;
      AppCompatImageView pickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoView == null) {
        break missingId;
      }

      id = R.id.record_button;
      AudioRecordButton2 recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.send_message_view;
      SkyStateImageView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      // alternate_layout and extra_button are checked after the send button, so both are looked up
      // only once the six earlier views exist.
      id = R.id.alternate_layout;
      View alternateLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateLayout == null) {
        break missingId;
      }

      id = R.id.extra_button;
      View extraButton = ViewBindings.findChildViewById(rootView, id);
      if (extraButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException for a
      // root of another type.
      return new IncludeNotifyMessageSendbarBinding((LinearLayout) rootView, editTextView,
          editorSwitchView, inputLayout, pickPhotoView, recordButton, sendMessageView, alternateLayout, extraButton);
    }
    // Converts the failing id into its resource name for the log message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read editTextView under the name editText. */
  @NonNull
  public EditText getEditText() {
    return editTextView;
  }

  /** Callers read inputLayout under the name textInputLayout. */
  @NonNull
  public CardFrameLayout getTextInputLayout() {
    return inputLayout;
  }

  /** Callers read sendMessageView under the name sendButton. */
  @NonNull
  public SkyStateImageView getSendButton() {
    return sendMessageView;
  }

  /** Callers read recordButton under the name audioRecordButton. */
  @NonNull
  public AudioRecordButton2 getAudioRecordButton() {
    return recordButton;
  }

  /** Callers read editorSwitchView under the name inputSwitchView. */
  @NonNull
  public InputSwitchView getInputSwitchView() {
    return editorSwitchView;
  }
}
