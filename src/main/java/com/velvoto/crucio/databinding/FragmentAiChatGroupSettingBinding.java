/*
 * Holds direct references to the views of the AI chat group settings screen, taken once from an
 * already inflated layout whose root is a FrameLayout. The static bind method looks up each
 * required child by resource id, in alphabetical order of the ids. Only when every lookup succeeds
 * does it call the private constructor, so a returned instance has every field set. If an id is
 * not found, bind logs that id's resource name and returns null instead of throwing. The getters
 * at the end return existing fields under other names and add no state.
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
import com.velvoto.crucio.ui.widget.ai.AiCharacterMemoryProgress;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so the
 * view references cannot be replaced after binding.
 */
public final class FragmentAiChatGroupSettingBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to FrameLayout, and getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView burnPolicyRecyclerView;

  @NonNull
  public final CardLinearLayout chatGroupPromptLayout;

  @NonNull
  public final TextView chatGroupPromptView;

  @NonNull
  public final CardLinearLayout chatModelLayout;

  @NonNull
  public final TextView chatModelValueView;

  @NonNull
  public final CardFrameLayout chatNicknameVisibleLayout;

  @NonNull
  public final MaterialSwitch chatNicknameVisibleSwitch;

  @NonNull
  public final TextView chatResetView;

  @NonNull
  public final TextView currentMemoryValueView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final TextView descView;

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

  /**
   * This is a custom widget type. If a view of a different class sits at memory_progress, bind
   * throws a ClassCastException at this lookup instead of returning null.
   */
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
  public final TextView vipMemoryCountView;

  @NonNull
  public final TextView vipMemoryNameView;

  /**
   * Parameters follow the id lookup order in bind, with rootView first. Most of them are TextView,
   * so swapping two positional arguments still compiles and silently binds the wrong view to a
   * field.
   */
  private FragmentAiChatGroupSettingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView burnPolicyRecyclerView, @NonNull CardLinearLayout chatGroupPromptLayout,
      @NonNull TextView chatGroupPromptView, @NonNull CardLinearLayout chatModelLayout,
      @NonNull TextView chatModelValueView,
      @NonNull CardFrameLayout chatNicknameVisibleLayout,
      @NonNull MaterialSwitch chatNicknameVisibleSwitch, @NonNull TextView chatResetView,
      @NonNull TextView currentMemoryValueView, @NonNull LinearLayout descLayout,
      @NonNull TextView descView, @NonNull LinearLayout genderLayout,
      @NonNull TextView genderView, @NonNull TextView maxMemoryCountView,
      @NonNull TextView maxMemoryNameView, @NonNull TextView memoryDescView,
      @NonNull TextView memoryInfoView, @NonNull SkyStateButton memoryPayView,
      @NonNull AiCharacterMemoryProgress memoryProgress, @NonNull LinearLayout nameLayout,
      @NonNull TextView nameView, @NonNull TextView normalMemoryCountView,
      @NonNull TextView normalMemoryNameView, @NonNull NestedScrollView scrollView,
      @NonNull TextView vipMemoryCountView, @NonNull TextView vipMemoryNameView) {
    this.rootView = rootView;
    this.burnPolicyRecyclerView = burnPolicyRecyclerView;
    this.chatGroupPromptLayout = chatGroupPromptLayout;
    this.chatGroupPromptView = chatGroupPromptView;
    this.chatModelLayout = chatModelLayout;
    this.chatModelValueView = chatModelValueView;
    this.chatNicknameVisibleLayout = chatNicknameVisibleLayout;
    this.chatNicknameVisibleSwitch = chatNicknameVisibleSwitch;
    this.chatResetView = chatResetView;
    this.currentMemoryValueView = currentMemoryValueView;
    this.descLayout = descLayout;
    this.descView = descView;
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
    this.vipMemoryCountView = vipMemoryCountView;
    this.vipMemoryNameView = vipMemoryNameView;
  }

  /**
   * This satisfies ViewBinding by returning the root view that was given to bind. Its static type
   * widens to View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and must itself be a FrameLayout, or the cast in the final
   * return throws. A child whose class differs from its field's type throws when that child is
   * looked up, because the generic result is cast on assignment. A missing id does not throw: it
   * yields null, so callers must check the result.
   */
  public static FragmentAiChatGroupSettingBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup. After a break, id therefore still names the view
    // that was not found.
    int id;
    // Every break jumps straight to the logging code after this block. The block's only normal
    // exit is its return statement, so the logging runs only on failure.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself.
      id = R.id.burn_policy_recycler_view;
      RecyclerView burnPolicyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (burnPolicyRecyclerView == null) {
        break missingId;
      }

      id = R.id.chat_group_prompt_layout;
      CardLinearLayout chatGroupPromptLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupPromptLayout == null) {
        break missingId;
      }

      id = R.id.chat_group_prompt_view;
      TextView chatGroupPromptView = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupPromptView == null) {
        break missingId;
      }

      id = R.id.chat_model_layout;
      CardLinearLayout chatModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatModelLayout == null) {
        break missingId;
      }

      id = R.id.chat_model_value_view;
      TextView chatModelValueView = ViewBindings.findChildViewById(rootView, id);
      if (chatModelValueView == null) {
        break missingId;
      }

      id = R.id.chat_nickname_visible_layout;
      CardFrameLayout chatNicknameVisibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatNicknameVisibleLayout == null) {
        break missingId;
      }

      id = R.id.chat_nickname_visible_switch;
      MaterialSwitch chatNicknameVisibleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatNicknameVisibleSwitch == null) {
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

      // Reached only when every lookup above returned a view. Arguments must stay in the
      // constructor's parameter order.
      return new FragmentAiChatGroupSettingBinding((FrameLayout) rootView,
          burnPolicyRecyclerView, chatGroupPromptLayout, chatGroupPromptView, chatModelLayout,
          chatModelValueView, chatNicknameVisibleLayout, chatNicknameVisibleSwitch, chatResetView,
          currentMemoryValueView, descLayout, descView, genderLayout, genderView,
          maxMemoryCountView, maxMemoryNameView, memoryDescView, memoryInfoView, memoryPayView,
          memoryProgress, nameLayout, nameView, normalMemoryCountView, normalMemoryNameView,
          scrollView, vipMemoryCountView, vipMemoryNameView);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if
    // desc_view and gender_view are both absent, only desc_view is reported, because it is looked
    // up first and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to Logger2.i, and the caller sees the failure only as a null return.
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read memoryProgress under the name memoryProgressView. */
  @NonNull
  public AiCharacterMemoryProgress getMemoryProgressView() {
    return memoryProgress;
  }

  /** Callers read normalMemoryCountView under the name firstLimitView. */
  @NonNull
  public TextView getFirstLimitView() {
    // The first, second and third getters map to the normal, vip and max memory fields
    // respectively. Each returns the very same view object as its field, so a change made through
    // either name affects one view.
    return normalMemoryCountView;
  }

  /** Callers read normalMemoryNameView under the name firstNameView. */
  @NonNull
  public TextView getFirstNameView() {
    return normalMemoryNameView;
  }

  /** Callers read vipMemoryCountView under the name secondLimitView. */
  @NonNull
  public TextView getSecondLimitView() {
    return vipMemoryCountView;
  }

  /** Callers read vipMemoryNameView under the name secondNameView. */
  @NonNull
  public TextView getSecondNameView() {
    return vipMemoryNameView;
  }

  /** Callers read maxMemoryCountView under the name thirdLimitView. */
  @NonNull
  public TextView getThirdLimitView() {
    return maxMemoryCountView;
  }

  /** Callers read maxMemoryNameView under the name thirdNameView. */
  @NonNull
  public TextView getThirdNameView() {
    return maxMemoryNameView;
  }

  /** Callers read memoryDescView under the name memoryDescriptionView. */
  @NonNull
  public TextView getMemoryDescriptionView() {
    return memoryDescView;
  }

  /** Callers read currentMemoryValueView under the name currentLevelView. */
  @NonNull
  public TextView getCurrentLevelView() {
    return currentMemoryValueView;
  }

  /** Callers read memoryInfoView under the name memoryHintView. */
  @NonNull
  public TextView getMemoryHintView() {
    return memoryInfoView;
  }
}
