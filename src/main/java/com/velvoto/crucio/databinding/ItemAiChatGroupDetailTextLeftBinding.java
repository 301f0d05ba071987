/*
 * Inflates item_ai_chat_group_detail_text_left and holds nine child views under a FrameLayout
 * root. These cover an avatar, checkbox, name, a text panel with its text, and a voice row with
 * its duration and state views. The two-argument inflate looks them up in a fixed order and builds
 * the binding only when all nine are found. Otherwise it passes the resource name of the first
 * missing id to Logger2.i and returns null. The three-argument overload adds the root to the
 * parent on request.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.detail.view.AiChatVoiceStateView;

import unnamed.Logger2;

public final class ItemAiChatGroupDetailTextLeftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameView;

  /**
   * A FrameLayout container listed apart from textView; both must exist for the binding to be
   * built.
   */
  @NonNull
  public final FrameLayout textPanel;

  @NonNull
  public final TextView textView;

  /**
   * Looked up with the voice views and required like every other child.
   */
  @NonNull
  public final TextView voiceDurationView;

  @NonNull
  public final LinearLayout voiceLayout;

  /**
   * A view type from this app, found by the generic lookup; a layout entry of another type throws
   * ClassCastException here instead of giving null.
   */
  @NonNull
  public final AiChatVoiceStateView voiceStateView;

  private ItemAiChatGroupDetailTextLeftBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarView, @NonNull ImageView checkbox,
      @NonNull LinearLayout contentLayout, @NonNull TextView nameView,
      @NonNull FrameLayout textPanel, @NonNull TextView textView,
      @NonNull TextView voiceDurationView, @NonNull LinearLayout voiceLayout,
      @NonNull AiChatVoiceStateView voiceStateView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
    this.textPanel = textPanel;
    this.textView = textView;
    this.voiceDurationView = voiceDurationView;
    this.voiceLayout = voiceLayout;
    this.voiceStateView = voiceStateView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatGroupDetailTextLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_chat_group_detail_text_left, parent, false);
    // Each step stores its id before the lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure: with name_view and voice_layout
      // both absent, avatar_view, checkbox and content_layout succeed, name_view fails, and
      // voice_layout is never checked.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(root, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.text_panel;
      FrameLayout textPanel = ViewBindings.findChildViewById(root, id);
      if (textPanel == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.voice_duration_view;
      TextView voiceDurationView = ViewBindings.findChildViewById(root, id);
      if (voiceDurationView == null) {
        break missingId;
      }

      id = R.id.voice_layout;
      LinearLayout voiceLayout = ViewBindings.findChildViewById(root, id);
      if (voiceLayout == null) {
        break missingId;
      }

      id = R.id.voice_state_view;
      AiChatVoiceStateView voiceStateView = ViewBindings.findChildViewById(root, id);
      if (voiceStateView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which the layout root must match.
      return new ItemAiChatGroupDetailTextLeftBinding((FrameLayout) root, avatarView, checkbox,
          contentLayout, nameView, textPanel, textView, voiceDurationView, voiceLayout,
          voiceStateView);
    }
    // getResourceName gives the full resource name of the id kept from the failed step.
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  @NonNull
  public static ItemAiChatGroupDetailTextLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiChatGroupDetailTextLeftBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
