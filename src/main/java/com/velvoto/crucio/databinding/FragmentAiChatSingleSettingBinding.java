/*
 * Binds the single-character AI chat settings layout: a static bind call finds each required child
 * view by resource id under a FrameLayout root and hands them all to a private constructor that
 * stores them in public final fields. Lookups run in a fixed order and stop at the first id that
 * is not found. That id is then turned into its resource name, logged as an error, and bind
 * returns null instead of a binding. A successful binding never changes its view references, and
 * getRoot gives back the same root view that was passed to bind.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatBurnAmountInfoView;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatHeatRankView;
import com.velvoto.crucio.ui.widget.ai.AiCharacterMemoryProgress;
import com.velvoto.crucio.ui.widget.ai.AiChatSettingLabelLayout;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * The private constructor means instances come only from bind. A returned binding therefore has
 * every field set to a view that was found under the given root.
 */
public final class FragmentAiChatSingleSettingBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to FrameLayout. getRoot returns it
   * unchanged.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AiChatHeatRankView heatRank;

  @NonNull
  public final AiChatBurnAmountInfoView burnAmountInfo;

  @NonNull
  public final AiChatSettingLabelLayout labelLayout;

  @NonNull
  public final RecyclerView burnPolicyRecyclerView;

  @NonNull
  public final LinearLayout characterVoiceLayout;

  @NonNull
  public final TextView characterVoiceValueView;

  @NonNull
  public final FrameLayout chatAvatarVisibleLayout;

  @NonNull
  public final MaterialSwitch chatAvatarVisibleSwitch;

  @NonNull
  public final LinearLayout chatModelLayout;

  @NonNull
  public final TextView chatModelValueView;

  @NonNull
  public final TextView chatResetView;

  @NonNull
  public final TextView currentMemoryValueView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final TextView descView;

  @NonNull
  public final CardLinearLayout displaySettingLayout;

  @NonNull
  public final FrameLayout dynamicLoopLayout;

  @NonNull
  public final MaterialSwitch dynamicLoopSwitch;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final TextView genderView;

  @NonNull
  public final TextView maxMemoryCountView;

  @NonNull
  public final TextView maxMemoryNameView;

  @NonNull
  public final TextView memoryDescView;

  @NonNull
  public final TextView memoryInfoView;

  @NonNull
  public final SkyStateButton memoryPayView;

  @NonNull
  public final AiCharacterMemoryProgress memoryProgress;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView normalMemoryCountView;

  @NonNull
  public final TextView normalMemoryNameView;

  @NonNull
  public final CardFrameLayout proactiveMessageLayout;

  @NonNull
  public final MaterialSwitch proactiveMessageSwitch;

  @NonNull
  public final TextView reportView;

  @NonNull
  public final TextView vipMemoryCountView;

  @NonNull
  public final TextView vipMemoryNameView;

  /**
   * The title view is typed only as View, so any view class carrying the title id passes the
   * lookup. Callers must cast it themselves to use anything beyond the View API.
   */
  @NonNull
  public final View titleView;

  /**
   * Parameters are positional and their order differs from the field order: label layout, burn
   * amount info and heat rank come last here but first among the fields. Many parameters share the
   * TextView type, so swapping two of them in the call inside bind would still compile and would
   * silently wire one text view into another's field.
   */
  private FragmentAiChatSingleSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView burnPolicyRecyclerView, @NonNull LinearLayout characterVoiceLayout,
      @NonNull TextView characterVoiceValueView, @NonNull FrameLayout chatAvatarVisibleLayout,
      @NonNull MaterialSwitch chatAvatarVisibleSwitch, @NonNull LinearLayout chatModelLayout,
      @NonNull TextView chatModelValueView, @NonNull TextView chatResetView,
      @NonNull TextView currentMemoryValueView, @NonNull LinearLayout descLayout,
      @NonNull TextView descView, @NonNull CardLinearLayout displaySettingLayout,
      @NonNull FrameLayout dynamicLoopLayout, @NonNull MaterialSwitch dynamicLoopSwitch,
      @NonNull LinearLayout genderLayout, @NonNull TextView genderView,
      @NonNull TextView maxMemoryCountView, @NonNull TextView maxMemoryNameView,
      @NonNull TextView memoryDescView, @NonNull TextView memoryInfoView,
      @NonNull SkyStateButton memoryPayView, @NonNull AiCharacterMemoryProgress memoryProgress,
      @NonNull LinearLayout nameLayout, @NonNull TextView nameView,
      @NonNull TextView normalMemoryCountView, @NonNull TextView normalMemoryNameView,
      @NonNull CardFrameLayout proactiveMessageLayout,
      @NonNull MaterialSwitch proactiveMessageSwitch, @NonNull TextView reportView,
      @NonNull NestedScrollView scrollView, @NonNull TextView vipMemoryCountView,
      @NonNull TextView vipMemoryNameView, @NonNull View titleView,
      @NonNull AiChatSettingLabelLayout labelLayout,
      @NonNull AiChatBurnAmountInfoView burnAmountInfo,
      @NonNull AiChatHeatRankView heatRank) {
    // Each parameter goes into the field of the same name. Because the fields are final, the
    // references fixed here stay for the binding's whole life.
    this.rootView = rootView;
    this.heatRank = heatRank;
    this.burnAmountInfo = burnAmountInfo;
    this.labelLayout = labelLayout;
    this.burnPolicyRecyclerView = burnPolicyRecyclerView;
    this.characterVoiceLayout = characterVoiceLayout;
    this.characterVoiceValueView = characterVoiceValueView;
    this.chatAvatarVisibleLayout = chatAvatarVisibleLayout;
    this.chatAvatarVisibleSwitch = chatAvatarVisibleSwitch;
    this.chatModelLayout = chatModelLayout;
    this.chatModelValueView = chatModelValueView;
    this.chatResetView = chatResetView;
    this.currentMemoryValueView = currentMemoryValueView;
    this.descLayout = descLayout;
    this.descView = descView;
    this.displaySettingLayout = displaySettingLayout;
    this.dynamicLoopLayout = dynamicLoopLayout;
    this.dynamicLoopSwitch = dynamicLoopSwitch;
    this.genderLayout = genderLayout;
    this.genderView = genderView;
    this.maxMemoryCountView = maxMemoryCountView;
    this.maxMemoryNameView = maxMemoryNameView;
    this.memoryDescView = memoryDescView;
    this.memoryInfoView = memoryInfoView;
    this.memoryPayView = memoryPayView;
    this.memoryProgress = memoryProgress;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
    this.normalMemoryCountView = normalMemoryCountView;
    this.normalMemoryNameView = normalMemoryNameView;
    this.proactiveMessageLayout = proactiveMessageLayout;
    this.proactiveMessageSwitch = proactiveMessageSwitch;
    this.reportView = reportView;
    this.vipMemoryCountView = vipMemoryCountView;
    this.vipMemoryNameView = vipMemoryNameView;
    this.titleView = titleView;
  }

  /**
   * Satisfies ViewBinding so generic code can reach the inflated layout without knowing this
   * class.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Tries each required id in turn with ViewBindings.findChildViewById and stops at the first
   * miss. Only when every lookup succeeds does it build the binding. Callers must check for a null
   * result, because a missing view yields null rather than an exception.
   */
  public static FragmentAiChatSingleSettingBinding bind(@NonNull View rootView) {
    // This is declared outside the labeled block so that, after a break, it still holds the id
    // that was being looked up when the search failed.
    int id;
    // Every lookup that finds nothing breaks out of this block to the failure code after it. Only
    // the return at the end of the block produces a binding, so reaching the code after the block
    // always means some id was missing.
    missingId: {
      // findChildViewById searches the views under rootView, not rootView itself. Its result is
      // cast to the declared type, so a view of another class under this id fails with a
      // ClassCastException rather than returning null.
      id = R.id.burn_policy_recycler_view;
      RecyclerView burnPolicyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      // The same null test follows every lookup. Lookups that would come after a missing id are
      // never tried, so at most one missing view is reported per call.
      if (burnPolicyRecyclerView == null) {
        break missingId;
      }

      id = R.id.character_voice_layout;
      LinearLayout characterVoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (characterVoiceLayout == null) {
        break missingId;
      }

      id = R.id.character_voice_value_view;
      TextView characterVoiceValueView = ViewBindings.findChildViewById(rootView, id);
      if (characterVoiceValueView == null) {
        break missingId;
      }

      id = R.id.chat_avatar_visible_layout;
      FrameLayout chatAvatarVisibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatarVisibleLayout == null) {
        break missingId;
      }

      id = R.id.chat_avatar_visible_switch;
      MaterialSwitch chatAvatarVisibleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatarVisibleSwitch == null) {
        break missingId;
      }

      id = R.id.chat_model_layout;
      LinearLayout chatModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatModelLayout == null) {
        break missingId;
      }

      id = R.id.chat_model_value_view;
      TextView chatModelValueView = ViewBindings.findChildViewById(rootView, id);
      if (chatModelValueView == null) {
        break missingId;
      }

      id = R.id.chat_reset_view;
      TextView chatResetView = ViewBindings.findChildViewById(rootView, id);
      if (chatResetView == null) {
        break missingId;
      }

      id = R.id.current_memory_value_view;
      TextView currentMemoryValueView = ViewBindings.findChildViewById(rootView, id);
      if (currentMemoryValueView == null) {
        break missingId;
      }

      id = R.id.desc_layout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.display_setting_layout;
      CardLinearLayout displaySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_loop_layout;
      FrameLayout dynamicLoopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLoopLayout == null) {
        break missingId;
      }

      id = R.id.dynamic_loop_switch;
      MaterialSwitch dynamicLoopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLoopSwitch == null) {
        break missingId;
      }

      id = R.id.gender_layout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.gender_view;
      TextView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.max_memory_count_view;
      TextView maxMemoryCountView = ViewBindings.findChildViewById(rootView, id);
      if (maxMemoryCountView == null) {
        break missingId;
      }

      id = R.id.max_memory_name_view;
      TextView maxMemoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (maxMemoryNameView == null) {
        break missingId;
      }

      id = R.id.memory_desc_view;
      TextView memoryDescView = ViewBindings.findChildViewById(rootView, id);
      if (memoryDescView == null) {
        break missingId;
      }

      id = R.id.memory_info_view;
      TextView memoryInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memoryInfoView == null) {
        break missingId;
      }

      id = R.id.memory_pay_view;
      SkyStateButton memoryPayView = ViewBindings.findChildViewById(rootView, id);
      if (memoryPayView == null) {
        break missingId;
      }

      id = R.id.memory_progress;
      AiCharacterMemoryProgress memoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (memoryProgress == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.normal_memory_count_view;
      TextView normalMemoryCountView = ViewBindings.findChildViewById(rootView, id);
      if (normalMemoryCountView == null) {
        break missingId;
      }

      id = R.id.normal_memory_name_view;
      TextView normalMemoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (normalMemoryNameView == null) {
        break missingId;
      }

      id = R.id.proactive_message_layout;
      CardFrameLayout proactiveMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (proactiveMessageLayout == null) {
        break missingId;
      }

      id = R.id.proactive_message_switch;
      MaterialSwitch proactiveMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (proactiveMessageSwitch == null) {
        break missingId;
      }

      id = R.id.report_view;
      TextView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      // The scroll view is required like every other id here. If the layout lacks it, bind stops
      // at this point and reports scroll_view.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vip_memory_count_view;
      TextView vipMemoryCountView = ViewBindings.findChildViewById(rootView, id);
      if (vipMemoryCountView == null) {
        break missingId;
      }

      id = R.id.vip_memory_name_view;
      TextView vipMemoryNameView = ViewBindings.findChildViewById(rootView, id);
      if (vipMemoryNameView == null) {
        break missingId;
      }

      // Any view class with this id is accepted, since the declared type is plain View.
      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.label_layout;
      AiChatSettingLabelLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.burn_amount_info;
      AiChatBurnAmountInfoView burnAmountInfo = ViewBindings.findChildViewById(rootView, id);
      if (burnAmountInfo == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every required view was found.
      id = R.id.heat_rank;
      AiChatHeatRankView heatRank = ViewBindings.findChildViewById(rootView, id);
      if (heatRank == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed. Passing a root of another
      // class therefore throws a ClassCastException here, not a null return. The argument order
      // must match the constructor's parameter list exactly.
      return new FragmentAiChatSingleSettingBinding((FrameLayout) rootView, burnPolicyRecyclerView,
          characterVoiceLayout, characterVoiceValueView, chatAvatarVisibleLayout, chatAvatarVisibleSwitch,
          chatModelLayout, chatModelValueView, chatResetView, currentMemoryValueView, descLayout,
          descView, displaySettingLayout, dynamicLoopLayout, dynamicLoopSwitch, genderLayout,
          genderView, maxMemoryCountView, maxMemoryNameView, memoryDescView, memoryInfoView,
          memoryPayView, memoryProgress, nameLayout, nameView, normalMemoryCountView,
          normalMemoryNameView, proactiveMessageLayout, proactiveMessageSwitch, reportView,
          scrollView, vipMemoryCountView, vipMemoryNameView, titleView,
          labelLayout,
          burnAmountInfo,
          heatRank);
    }
    // Resolves the failing id to its full resource name for the log. For example, if
    // chat_model_value_view is absent, the six earlier lookups succeed, the seventh breaks, and
    // the name has the form package:id/chat_model_value_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The log message gives the missing view's resource name so the broken layout can be found.
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // No exception is thrown. The failure is visible only through the log and this null, so a
    // caller that does not test for null fails later, wherever it first uses the binding.
    return null;
  }
}
