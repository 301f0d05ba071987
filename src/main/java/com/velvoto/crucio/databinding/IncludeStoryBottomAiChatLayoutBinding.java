/*
 * Binds an input panel whose root is a FrameLayout: bind finds ten required children in order,
 * stores them in public final fields through the private constructor, and returns null after
 * logging the resource name of the first one it cannot find. It is also used as a nested binding,
 * called from IncludeStoryBottomBarBinding.bind on the view found there, and the bottom bar
 * receives whatever this method returns. The getters give further names for these fields.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;

import unnamed.Logger2;

public final class IncludeStoryBottomAiChatLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SimpleDraweeView aiAvatarView;

  @NonNull
  public final TextView aiChatCountView;

  /**
   * EditText field; getInputEditText and getInput both return this same instance.
   */
  @NonNull
  public final EditText aiInputEditView;

  @NonNull
  public final TextView aiInputHintView;

  @NonNull
  public final TextView aiWarningView;

  @NonNull
  public final SkyStateImageView sendTextView;

  @NonNull
  public final SkyStateButton moreButton;

  /**
   * chatPanel, voiceButton and closeView are held as plain View, so bind checks only that views
   * with those ids exist, not their class.
   */
  @NonNull
  public final View chatPanel;

  @NonNull
  public final View voiceButton;

  @NonNull
  public final View closeView;

  /**
   * Private; bind is the only caller shown and passes the views in the same order as the
   * parameters, several of which share the type TextView or View.
   */
  private IncludeStoryBottomAiChatLayoutBinding(@NonNull FrameLayout root,
      @NonNull SimpleDraweeView aiAvatarView, @NonNull TextView aiChatCountView,
      @NonNull EditText aiInputEditView, @NonNull TextView aiInputHintView,
      @NonNull TextView aiWarningView, @NonNull SkyStateImageView sendTextView, @NonNull SkyStateButton moreButton, @NonNull View chatPanel, @NonNull View voiceButton, @NonNull View closeView) {
    this.root = root;
    this.aiAvatarView = aiAvatarView;
    this.aiChatCountView = aiChatCountView;
    this.aiInputEditView = aiInputEditView;
    this.aiInputHintView = aiInputHintView;
    this.aiWarningView = aiWarningView;
    this.sendTextView = sendTextView;
    this.moreButton = moreButton;
    this.chatPanel = chatPanel;
    this.voiceButton = voiceButton;
    this.closeView = closeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static IncludeStoryBottomAiChatLayoutBinding bind(@NonNull View rootView) {
    // Reports the first required child view that is missing and returns null.
    int id;
    // Since id is set just before each lookup, a break leaves id on the failing one; e.g. with
    // ai_avatar_view and ai_chat_count_view present but ai_input_edit_view absent, the log names
    // ai_input_edit_view and no further ids are checked.
    missingId: {
      id = R.id.ai_avatar_view;
      SimpleDraweeView aiAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (aiAvatarView == null) {
        break missingId;
      }

      id = R.id.ai_chat_count_view;
      TextView aiChatCountView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatCountView == null) {
        break missingId;
      }

      id = R.id.ai_input_edit_view;
      EditText aiInputEditView = ViewBindings.findChildViewById(rootView, id);
      if (aiInputEditView == null) {
        break missingId;
      }

      id = R.id.ai_input_hint_view;
      TextView aiInputHintView = ViewBindings.findChildViewById(rootView, id);
      if (aiInputHintView == null) {
        break missingId;
      }

      id = R.id.ai_warning_view;
      TextView aiWarningView = ViewBindings.findChildViewById(rootView, id);
      if (aiWarningView == null) {
        break missingId;
      }

      id = R.id.send_text_view;
      SkyStateImageView sendTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendTextView == null) {
        break missingId;
      }

      id = R.id.more_button;
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.chat_panel;
      View chatPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatPanel == null) {
        break missingId;
      }

      id = R.id.voice_button;
      View voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // Reached only if all ten lookups found a view; the cast throws ClassCastException unless
      // rootView is a FrameLayout, which also holds for the included view handed in by the bottom
      // bar.
      return new IncludeStoryBottomAiChatLayoutBinding((FrameLayout) rootView, aiAvatarView,
          aiChatCountView, aiInputEditView, aiInputHintView, aiWarningView, sendTextView, moreButton, chatPanel, voiceButton, closeView);
    }
    // getResourceName gives the package:type/entry form of the id, which the message appends after
    // a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read aiInputEditView under the name inputEditText. */
  @NonNull
  public EditText getInputEditText() {
    return aiInputEditView;
  }

  /** Callers read aiAvatarView under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return aiAvatarView;
  }

  /** Callers read aiInputHintView under the name hintView. */
  @NonNull
  public TextView getHintView() {
    return aiInputHintView;
  }

  /** Callers read aiInputEditView under the name input. */
  @NonNull
  public EditText getInput() {
    // Same EditText as getInputEditText, so text or listeners set through one are seen through the
    // other.
    return aiInputEditView;
  }

  /** Callers read sendTextView under the name sendView. */
  @NonNull
  public SkyStateImageView getSendView() {
    return sendTextView;
  }

  /** Callers read aiWarningView under the name noticeView. */
  @NonNull
  public TextView getNoticeView() {
    // noticeView is the aiWarningView field under another name.
    return aiWarningView;
  }
}
