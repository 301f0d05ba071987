/*
 * Binds the reader's bottom bar: a FrameLayout root holding the tab bar, the chapter,
 * month-ticket, reread, setting and video-highlight entries, a scrim, a tips view, a text-setting
 * area and two nested included layouts. bind finds every required child by id in one pass and
 * hands the AI chat and setting panel subtrees to their own binding classes. It then passes
 * everything to the private constructor in a fixed argument order. The first id that is not found
 * ends the pass, so no instance is half-built: its resource name is logged and bind returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class IncludeStory3ReaderBottomBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View textSettingLayout;

  /**
   * Produced by IncludeStory3AiChatLayoutBinding.bind from the ai_chat_layout child, so its
   * lookups run against that subtree rather than the whole bar.
   */
  @NonNull
  public final IncludeStory3AiChatLayoutBinding aiChatLayout;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FrameLayout chapterLayout;

  @NonNull
  public final FrameLayout monthTicketLayout;

  @NonNull
  public final FrameLayout rereadLayout;

  /**
   * scrimView, tipsView and textSettingLayout are all typed as plain View, so the compiler cannot
   * catch them being swapped among the constructor arguments.
   */
  @NonNull
  public final View scrimView;

  @NonNull
  public final FrameLayout settingLayout;

  /**
   * Built like aiChatLayout, from the setting_panel child during bind.
   */
  @NonNull
  public final IncludeStory3ReaderBottomSettingPanelBinding settingPanel;

  @NonNull
  public final LinearLayout tabBarLayout;

  @NonNull
  public final TextView videoHighlightCountView;

  @NonNull
  public final FrameLayout videoHighlightLayout;

  @NonNull
  public final View tipsView;

  @NonNull
  public final AppCompatImageView settingView;

  /**
   * The argument order here must match the new call in bind exactly. Many neighbouring parameters
   * share a type, such as the SkyStateButton labels and AppCompatImageView icons, so a mismatched
   * position compiles but wires the wrong view.
   */
  private IncludeStory3ReaderBottomBarBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeStory3AiChatLayoutBinding aiChatLayout, @NonNull LinearLayout bottomBar,
      @NonNull FrameLayout chapterLayout, @NonNull SkyStateButton chapterTextView,
      @NonNull AppCompatImageView chapterView, @NonNull FrameLayout monthTicketLayout,
      @NonNull SkyStateButton monthTicketTextView, @NonNull AppCompatImageView monthTicketView,
      @NonNull FrameLayout rereadLayout, @NonNull SkyStateButton rereadTextView,
      @NonNull AppCompatImageView rereadView, @NonNull View scrimView,
      @NonNull FrameLayout settingLayout,
      @NonNull IncludeStory3ReaderBottomSettingPanelBinding settingPanel,
      @NonNull SkyStateButton settingTextView, @NonNull AppCompatImageView settingView,
      @NonNull LinearLayout tabBarLayout, @NonNull TextView videoHighlightCountView,
      @NonNull FrameLayout videoHighlightLayout, @NonNull SkyStateButton videoHighlightTextView, @NonNull View tipsView,
      @NonNull View textSettingLayout) {
    this.rootView = rootView;
    this.textSettingLayout = textSettingLayout;
    this.aiChatLayout = aiChatLayout;
    this.bottomBar = bottomBar;
    this.chapterLayout = chapterLayout;
    this.monthTicketLayout = monthTicketLayout;
    this.rereadLayout = rereadLayout;
    this.scrimView = scrimView;
    this.settingLayout = settingLayout;
    this.settingPanel = settingPanel;
    this.tabBarLayout = tabBarLayout;
    this.videoHighlightCountView = videoHighlightCountView;
    this.videoHighlightLayout = videoHighlightLayout;
    this.tipsView = tipsView;
    this.settingView = settingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static IncludeStory3ReaderBottomBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_chat_layout;
      View aiChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiChatLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as ai_chat_layout is found, before the remaining ids are
      // checked. If a later id such as bottom_bar is missing, this nested binding is discarded and
      // bind still returns null.
      IncludeStory3AiChatLayoutBinding binding_aiChatLayout = IncludeStory3AiChatLayoutBinding.bind(aiChatLayout);

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.chapter_layout;
      FrameLayout chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }

      // chapter_text_view and chapter_view, like the other label and icon pairs below, must be
      // present for bind to succeed; a layout that drops any one of them makes every caller of
      // bind receive null.
      id = R.id.chapter_text_view;
      SkyStateButton chapterTextView = ViewBindings.findChildViewById(rootView, id);
      if (chapterTextView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      AppCompatImageView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.month_ticket_layout;
      FrameLayout monthTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketLayout == null) {
        break missingId;
      }

      id = R.id.month_ticket_text_view;
      SkyStateButton monthTicketTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketTextView == null) {
        break missingId;
      }

      id = R.id.month_ticket_view;
      AppCompatImageView monthTicketView = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketView == null) {
        break missingId;
      }

      id = R.id.reread_layout;
      FrameLayout rereadLayout = ViewBindings.findChildViewById(rootView, id);
      if (rereadLayout == null) {
        break missingId;
      }

      id = R.id.reread_text_view;
      SkyStateButton rereadTextView = ViewBindings.findChildViewById(rootView, id);
      if (rereadTextView == null) {
        break missingId;
      }

      id = R.id.reread_view;
      AppCompatImageView rereadView = ViewBindings.findChildViewById(rootView, id);
      if (rereadView == null) {
        break missingId;
      }

      id = R.id.scrim_view;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      FrameLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.setting_panel;
      View settingPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingPanel == null) {
        break missingId;
      }
      // setting_panel is bound as a nested layout in the same way as ai_chat_layout, and only
      // after every earlier lookup has succeeded.
      IncludeStory3ReaderBottomSettingPanelBinding binding_settingPanel = IncludeStory3ReaderBottomSettingPanelBinding.bind(settingPanel);

      id = R.id.setting_text_view;
      SkyStateButton settingTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTextView == null) {
        break missingId;
      }

      id = R.id.setting_view;
      AppCompatImageView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.tab_bar_layout;
      LinearLayout tabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabBarLayout == null) {
        break missingId;
      }

      id = R.id.video_highlight_count_view;
      TextView videoHighlightCountView = ViewBindings.findChildViewById(rootView, id);
      if (videoHighlightCountView == null) {
        break missingId;
      }

      id = R.id.video_highlight_layout;
      FrameLayout videoHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoHighlightLayout == null) {
        break missingId;
      }

      id = R.id.video_highlight_text_view;
      SkyStateButton videoHighlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoHighlightTextView == null) {
        break missingId;
      }

      id = R.id.tips_view;
      View tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.text_setting_layout;
      View textSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (textSettingLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; tipsView and textSettingLayout come
      // last and are both plain Views, so their positions need particular care. The cast to
      // FrameLayout throws ClassCastException if the layout root is another type.
      return new IncludeStory3ReaderBottomBarBinding((FrameLayout) rootView, binding_aiChatLayout,
          bottomBar, chapterLayout, chapterTextView, chapterView, monthTicketLayout,
          monthTicketTextView, monthTicketView, rereadLayout, rereadTextView, rereadView,
          scrimView, settingLayout, binding_settingPanel, settingTextView, settingView,
          tabBarLayout, videoHighlightCountView, videoHighlightLayout, videoHighlightTextView, tipsView,
          textSettingLayout);
    }
    // Reached only through a break, with id still set to the lookup that just failed. For example,
    // if every earlier child was found but video_highlight_text_view is absent, that name is what
    // appears in the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
