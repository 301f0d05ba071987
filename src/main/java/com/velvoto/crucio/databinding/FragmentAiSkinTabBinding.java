/*
 * Holds typed references to the views of the AI skin tab screen, a ConstraintLayout with a tab
 * strip and a pager. bind looks up the nine required ids beneath the root in alphabetical order
 * and builds the binding only when every one is found. Otherwise it logs the first missing id by
 * resource name and returns null. The constructor copies the views into public final fields, and
 * three getters return some of them under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

public final class FragmentAiSkinTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton aiCreateView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final AppCompatImageView settingView;

  /**
   * bind only finds tabLayout and viewPager; nothing in this binding links the tab strip to the
   * pager.
   */
  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; only bind calls it. closeView and settingView are both AppCompatImageView, so
   * swapping them in that call would compile and silently mislabel the two views.
   */
  private FragmentAiSkinTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton aiCreateView, @NonNull SimpleDraweeView avatarView,
      @NonNull AppCompatImageView closeView, @NonNull Guideline guidelineBottom,
      @NonNull AppCompatImageView settingView, @NonNull SmartTabLayout tabLayout,
      @NonNull TextView titleView, @NonNull FrameLayout toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.aiCreateView = aiCreateView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.guidelineBottom = guidelineBottom;
    this.settingView = settingView;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null if any required child is absent. The root must be a ConstraintLayout for the
   * final cast to succeed.
   */
  public static FragmentAiSkinTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With both avatar_view and view_pager missing, avatar_view fails first and is the only id
      // logged.
      id = R.id.ai_create_view;
      AppStyleButton aiCreateView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.setting_view;
      AppCompatImageView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups have succeeded.
      return new FragmentAiSkinTabBinding((ConstraintLayout) rootView, aiCreateView, avatarView,
          closeView, guidelineBottom, settingView, tabLayout, titleView, toolbar, viewPager);
    }
    // id still holds the failing lookup's value and is converted here to a resource name for the
    // log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read closeView under the name backView. */
  @NonNull
  public AppCompatImageView getBackView() {
    // Returns the closeView field object itself; no copy is made.
    return closeView;
  }

  /** Callers read guidelineBottom under the name bottomGuideline. */
  @NonNull
  public Guideline getBottomGuideline() {
    return guidelineBottom;
  }

  /** Callers read titleView under the name nameView. */
  @NonNull
  public TextView getNameView() {
    return titleView;
  }
}
