/*
 * Binds a composer bar rooted in a LinearLayout. It covers a text editor, send, mode and record
 * buttons, a photo picker, a character list, a panel area, AI and image confirm and cancel
 * controls, and several decorative views. bind walks a fixed list of ids and builds the binding
 * only if every one is found; otherwise it logs the first missing id and returns null. The typed
 * fields come first, and a later group of fields is plain View, so their lookups check only that
 * the view exists, not its type. The getters at the end return fields under other names, two of
 * them for the same send view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;

import li.etc.media.widget.audiorecord.AudioRecordButton2;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class IncludeUgcPublishSendbar2Binding implements ViewBinding {
  /**
   * The LinearLayout produced by bind's cast, returned as a View by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aiChatCount;

  @NonNull
  public final CardLinearLayout aiCreateView;

  /**
   * A SkyStateImageView, like the record, text-mode, story-desc and send controls; bind fails if
   * any of them is absent.
   */
  @NonNull
  public final SkyStateImageView aiModeButton;

  @NonNull
  public final PaddingRecyclerView characterRecyclerView;

  /**
   * Also returned by getInputView; both paths give the same instance.
   */
  @NonNull
  public final EditText editorEditText;

  /**
   * Typed as FrameLayout, so the view under panel_layout must be one or the cast in bind throws.
   */
  @NonNull
  public final FrameLayout panelLayout;

  @NonNull
  public final AppCompatImageView pickPhotoView;

  @NonNull
  public final AudioRecordButton2 recordButton;

  @NonNull
  public final SkyStateImageView recordModeButton;

  /**
   * Reached through the field, getSendButton and getArrowImageView, which all give the same
   * object, so state set through one is seen through the others.
   */
  @NonNull
  public final SkyStateImageView sendTextView;

  @NonNull
  public final SkyStateImageView storyDescButton;

  @NonNull
  public final SkyStateImageView textModeLeftButton;

  @NonNull
  public final SkyStateImageView textModeRightButton;

  @NonNull
  public final AppCompatImageView toggleExpandView;

  @NonNull
  public final SkyStateButton moreButton;

  /**
   * From here on the fields are typed View. The constructor and bind accept any view class under
   * these ids, so callers that need a specific type must cast.
   */
  @NonNull
  public final View aiDescButton;

  @NonNull
  public final View aiDescCancelButton;

  @NonNull
  public final View aiDescDoneButton;

  @NonNull
  public final View emojiButton;

  @NonNull
  public final View imageCancelButton;

  @NonNull
  public final View imageDoneButton;

  @NonNull
  public final View voiceButton;

  /**
   * A plain View, kept separate from characterRecyclerView, which bind also requires.
   */
  @NonNull
  public final View characterLayout;

  @NonNull
  public final View gradientView;

  @NonNull
  public final View horizontalScrollLayout;

  @NonNull
  public final View leftIconImageView;

  @NonNull
  public final View rightIconImageView;

  /**
   * editorLayout is taken but not stored; its only role is that bind requires editor_layout to
   * exist before construction.
   */
  private IncludeUgcPublishSendbar2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView aiChatCount, @NonNull CardLinearLayout aiCreateView,
      @NonNull SkyStateImageView aiModeButton,
      @NonNull PaddingRecyclerView characterRecyclerView, @NonNull EditText editorEditText,
      @NonNull ConstraintLayout editorLayout, @NonNull FrameLayout panelLayout,
      @NonNull AppCompatImageView pickPhotoView, @NonNull AudioRecordButton2 recordButton,
      @NonNull SkyStateImageView recordModeButton, @NonNull SkyStateImageView sendTextView,
      @NonNull SkyStateImageView storyDescButton,
      @NonNull SkyStateImageView textModeLeftButton,
      @NonNull SkyStateImageView textModeRightButton,
      @NonNull AppCompatImageView toggleExpandView, @NonNull SkyStateButton moreButton, @NonNull View aiDescButton, @NonNull View aiDescCancelButton, @NonNull View aiDescDoneButton, @NonNull View emojiButton, @NonNull View imageCancelButton, @NonNull View imageDoneButton, @NonNull View voiceButton,
      @NonNull View characterLayout,
      @NonNull View gradientView,
      @NonNull View horizontalScrollLayout,
      @NonNull View leftIconImageView,
      @NonNull View rightIconImageView) {
    this.rootView = rootView;
    this.aiChatCount = aiChatCount;
    this.aiCreateView = aiCreateView;
    this.aiModeButton = aiModeButton;
    this.characterRecyclerView = characterRecyclerView;
    this.editorEditText = editorEditText;
    this.panelLayout = panelLayout;
    this.pickPhotoView = pickPhotoView;
    this.recordButton = recordButton;
    this.recordModeButton = recordModeButton;
    this.sendTextView = sendTextView;
    this.storyDescButton = storyDescButton;
    this.textModeLeftButton = textModeLeftButton;
    this.textModeRightButton = textModeRightButton;
    this.toggleExpandView = toggleExpandView;
    this.moreButton = moreButton;
    this.aiDescButton = aiDescButton;
    this.aiDescCancelButton = aiDescCancelButton;
    this.aiDescDoneButton = aiDescDoneButton;
    this.emojiButton = emojiButton;
    this.imageCancelButton = imageCancelButton;
    this.imageDoneButton = imageDoneButton;
    this.voiceButton = voiceButton;
    this.characterLayout = characterLayout;
    this.gradientView = gradientView;
    this.horizontalScrollLayout = horizontalScrollLayout;
    this.leftIconImageView = leftIconImageView;
    this.rightIconImageView = rightIconImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null instead of throwing when any listed child is missing, so a caller must check the
   * result before reading fields.
   */
  public static IncludeUgcPublishSendbar2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run from top to bottom. With both emoji_button and voice_button missing, the break
    // fires at emoji_button and only that id is logged.
    missingId: {
      id = R.id.ai_chat_count_view;
      TextView aiChatCount = ViewBindings.findChildViewById(rootView, id);
      if (aiChatCount == null) {
        break missingId;
      }

      id = R.id.ai_create_view;
      // CardLinearLayout comes from the skywidget card library. The assignment casts, so another
      // class under ai_create_view throws.
      CardLinearLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateView == null) {
        break missingId;
      }

      id = R.id.ai_mode_button;
      SkyStateImageView aiModeButton = ViewBindings.findChildViewById(rootView, id);
      if (aiModeButton == null) {
        break missingId;
      }

      id = R.id.character_recycler_view;
      // PaddingRecyclerView is this app's widget; bind sets no adapter on it.
      PaddingRecyclerView characterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (characterRecyclerView == null) {
        break missingId;
      }

      id = R.id.editor_edit_text;
      // The typed assignment casts the found view, so a non-EditText under editor_edit_text throws
      // ClassCastException rather than returning null.
      EditText editorEditText = ViewBindings.findChildViewById(rootView, id);
      if (editorEditText == null) {
        break missingId;
      }

      id = R.id.editor_layout;
      // Looked up and checked like the others even though no field keeps it, so a layout without
      // editor_layout fails to bind.
      ConstraintLayout editorLayout = ViewBindings.findChildViewById(rootView, id);
      if (editorLayout == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      FrameLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.pick_photo_view;
      AppCompatImageView pickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoView == null) {
        break missingId;
      }

      id = R.id.record_button;
      // AudioRecordButton2 comes from the media widget library; bind only finds it and sets no
      // listeners.
      AudioRecordButton2 recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.record_mode_button;
      SkyStateImageView recordModeButton = ViewBindings.findChildViewById(rootView, id);
      if (recordModeButton == null) {
        break missingId;
      }

      id = R.id.send_text_view;
      SkyStateImageView sendTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendTextView == null) {
        break missingId;
      }

      id = R.id.story_desc_button;
      SkyStateImageView storyDescButton = ViewBindings.findChildViewById(rootView, id);
      if (storyDescButton == null) {
        break missingId;
      }

      id = R.id.text_mode_left_button;
      SkyStateImageView textModeLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (textModeLeftButton == null) {
        break missingId;
      }

      id = R.id.text_mode_right_button;
      SkyStateImageView textModeRightButton = ViewBindings.findChildViewById(rootView, id);
      if (textModeRightButton == null) {
        break missingId;
      }

      id = R.id.toggle_expand_view;
      AppCompatImageView toggleExpandView = ViewBindings.findChildViewById(rootView, id);
      if (toggleExpandView == null) {
        break missingId;
      }

      id = R.id.more_button;
      // moreButton is a SkyStateButton, a different class from the SkyStateImageView controls
      // above it.
      SkyStateButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.ai_desc_button;
      // The target is a plain View, so this check passes for any view class carrying
      // ai_desc_button.
      View aiDescButton = ViewBindings.findChildViewById(rootView, id);
      if (aiDescButton == null) {
        break missingId;
      }

      id = R.id.ai_desc_cancel_button;
      View aiDescCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (aiDescCancelButton == null) {
        break missingId;
      }

      id = R.id.ai_desc_done_button;
      View aiDescDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (aiDescDoneButton == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      // Only existence is checked here; the binding attaches no click behavior.
      View emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.image_cancel_button;
      View imageCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (imageCancelButton == null) {
        break missingId;
      }

      id = R.id.image_done_button;
      View imageDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (imageDoneButton == null) {
        break missingId;
      }

      id = R.id.voice_button;
      View voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      id = R.id.character_layout;
      // character_layout is looked up after the buttons, so if it and any earlier id are both
      // missing, the earlier one is logged.
      View characterLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterLayout == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_layout;
      View horizontalScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollLayout == null) {
        break missingId;
      }

      id = R.id.left_icon_image_view;
      View leftIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconImageView == null) {
        break missingId;
      }

      // This is the last check: past it, every id above resolved.
      id = R.id.right_icon_image_view;
      View rightIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconImageView == null) {
        break missingId;
      }
      // The arguments follow the constructor's parameter order. Many neighbouring parameters share
      // a type, such as the View-typed ones and the run of SkyStateImageView controls. A swapped
      // pair would therefore still compile and fill the wrong fields.
      return new IncludeUgcPublishSendbar2Binding((LinearLayout) rootView, aiChatCount, aiCreateView,
          aiModeButton, characterRecyclerView, editorEditText, editorLayout, panelLayout,
          pickPhotoView, recordButton, recordModeButton, sendTextView, storyDescButton,
          textModeLeftButton, textModeRightButton, toggleExpandView, moreButton, aiDescButton, aiDescCancelButton, aiDescDoneButton, emojiButton, imageCancelButton, imageDoneButton, voiceButton, characterLayout, gradientView, horizontalScrollLayout, leftIconImageView, rightIconImageView);
    }
    // id here is whichever lookup returned null first; getResourceName turns it into the
    // package:type/name string used in the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // No partial binding is returned, so none of the views found before the failure reach the
    // caller.
    return null;
  }

  /** Callers read sendTextView under the name sendButton. */
  @NonNull
  public SkyStateImageView getSendButton() {
    // The same instance that getArrowImageView returns.
    return sendTextView;
  }

  /** Callers read editorEditText under the name inputView. */
  @NonNull
  public EditText getInputView() {
    return editorEditText;
  }

  /** The send arrow, enabled once there is text to send; callers read sendTextView as arrowImageView. */
  @NonNull
  public SkyStateImageView getArrowImageView() {
    // Identical to getSendButton; changing one accessor's target without the other would split
    // callers between two views.
    return sendTextView;
  }
}
