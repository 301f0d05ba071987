/*
 * Holds typed references to the views of the preferences settings screen, taken from an already
 * inflated layout whose root is a FrameLayout. The static bind method looks up each required child
 * by resource id in a fixed order. Only when all eleven are found does it hand them to the private
 * constructor; otherwise it reports the first id it could not find and returns null. getRoot and
 * the two extra getters return final fields, so every accessor sees the same view instances for
 * the binding's lifetime.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * 页面，偏好设置
 */
public final class FragmentPreferencesSettingBinding implements ViewBinding {
  /**
   * The inflated layout root, stored with its concrete FrameLayout type because bind casts the
   * passed view to it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under the id auto_read_speed_text_view, so the field name and the layout id differ;
   * getAutoReadSpeedView returns this same object.
   */
  @NonNull
  public final CyveNia autoReadSpeedText;

  @NonNull
  public final FrameLayout autoReadView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Found under read_mode_text_view; like autoReadSpeedText, the field name drops the text_view
   * ending of its id.
   */
  @NonNull
  public final CyveNia readModeText;

  @NonNull
  public final FrameLayout readModeView;

  @NonNull
  public final MaterialSwitch storyAiChatSwitch;

  @NonNull
  public final FrameLayout storyAiChatView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Also returned by getAiAssistantSwitch, so both names reach one switch instance.
   */
  @NonNull
  public final MaterialSwitch ugcAiAssistantSwitch;

  @NonNull
  public final FrameLayout ugcAiAssistantView;

  @NonNull
  public final TextView ugcLabelView;

  /**
   * Private so instances come only from bind, after every lookup has succeeded; the arguments are
   * stored as given with no further checks.
   */
  private FragmentPreferencesSettingBinding(@NonNull FrameLayout rootView,
      @NonNull CyveNia autoReadSpeedText, @NonNull FrameLayout autoReadView,
      @NonNull LinearLayout contentLayout, @NonNull CyveNia readModeText,
      @NonNull FrameLayout readModeView, @NonNull MaterialSwitch storyAiChatSwitch,
      @NonNull FrameLayout storyAiChatView, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialSwitch ugcAiAssistantSwitch, @NonNull FrameLayout ugcAiAssistantView,
      @NonNull TextView ugcLabelView) {
    this.rootView = rootView;
    this.autoReadSpeedText = autoReadSpeedText;
    this.autoReadView = autoReadView;
    this.contentLayout = contentLayout;
    this.readModeText = readModeText;
    this.readModeView = readModeView;
    this.storyAiChatSwitch = storyAiChatSwitch;
    this.storyAiChatView = storyAiChatView;
    this.toolbar = toolbar;
    this.ugcAiAssistantSwitch = ugcAiAssistantSwitch;
    this.ugcAiAssistantView = ugcAiAssistantView;
    this.ugcLabelView = ugcLabelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding for rootView, or null when any required child is absent. The id variable is
   * declared outside the labelled block so that, after a break, it still holds the id that failed:
   * if the toolbar lookup returns null, id equals R.id.toolbar and the message names that
   * resource. Lookups stop at the first miss, so only one missing id is reported even if several
   * are absent.
   */
  public static FragmentPreferencesSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto_read_speed_text_view;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup, which makes bind fail on this first lookup.
      CyveNia autoReadSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (autoReadSpeedText == null) {
        break missingId;
      }

      id = R.id.auto_read_view;
      FrameLayout autoReadView = ViewBindings.findChildViewById(rootView, id);
      if (autoReadView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.read_mode_text_view;
      CyveNia readModeText = ViewBindings.findChildViewById(rootView, id);
      if (readModeText == null) {
        break missingId;
      }

      id = R.id.read_mode_view;
      FrameLayout readModeView = ViewBindings.findChildViewById(rootView, id);
      if (readModeView == null) {
        break missingId;
      }

      id = R.id.story_ai_chat_switch;
      MaterialSwitch storyAiChatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storyAiChatSwitch == null) {
        break missingId;
      }

      id = R.id.story_ai_chat_view;
      FrameLayout storyAiChatView = ViewBindings.findChildViewById(rootView, id);
      if (storyAiChatView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ugc_ai_assistant_switch;
      MaterialSwitch ugcAiAssistantSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ugcAiAssistantSwitch == null) {
        break missingId;
      }

      id = R.id.ugc_ai_assistant_view;
      FrameLayout ugcAiAssistantView = ViewBindings.findChildViewById(rootView, id);
      if (ugcAiAssistantView == null) {
        break missingId;
      }

      id = R.id.ugc_label_view;
      TextView ugcLabelView = ViewBindings.findChildViewById(rootView, id);
      if (ugcLabelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a FrameLayout, even when all
      // children were found.
      return new FragmentPreferencesSettingBinding((FrameLayout) rootView, autoReadSpeedText,
          autoReadView, contentLayout, readModeText, readModeView, storyAiChatSwitch,
          storyAiChatView, toolbar, ugcAiAssistantSwitch, ugcAiAssistantView, ugcLabelView);
    }
    // Reached only through one of the breaks above; getResourceName gives the full
    // package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read autoReadSpeedText under the name autoReadSpeedView. */
  @NonNull
  public CyveNia getAutoReadSpeedView() {
    return autoReadSpeedText;
  }

  /** Callers read ugcAiAssistantSwitch under the name aiAssistantSwitch. */
  @NonNull
  public MaterialSwitch getAiAssistantSwitch() {
    return ugcAiAssistantSwitch;
  }
}
