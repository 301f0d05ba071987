/*
 * Binds a ConstraintLayout-rooted layout holding a header, a tab strip, a ViewPager and floating
 * or slot views. bind looks up nine required children in a fixed order and throws at the first one
 * that is absent. Otherwise it passes them with the root to the private constructor, whose final
 * fields expose them. Two getters add alternate names for actionButton and floatView, returning
 * the same objects.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatSendbarOpSlotLayout;
import com.velvoto.crucio.live.view.LiveFloatView;
import com.velvoto.theme.button.AppStyleButton;

public final class FragmentLiveTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppStyleButton actionButton;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final LiveFloatView floatView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AppCompatImageView menuImage;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final AiChatSendbarOpSlotLayout opSlotLayout;

  /**
   * Private; bind is the only caller and has already verified each argument is non-null.
   */
  private FragmentLiveTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppStyleButton actionButton, @NonNull AppCompatImageView backImage,
      @NonNull LiveFloatView floatView, @NonNull ImageView iconImage,
      @NonNull LinearLayout headerLayout, @NonNull AppCompatImageView menuImage,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull AiChatSendbarOpSlotLayout opSlotLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.backImage = backImage;
    this.floatView = floatView;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.menuImage = menuImage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.opSlotLayout = opSlotLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTabBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id so the error can name it.
    int id;
    // Falling out of this block happens only through a break, so the error code after it runs only
    // for a failed lookup.
    missingId: {
      // id is set before each lookup so that, at a break, it still holds the id that was not
      // found. If tabLayout is missing, the message names tabLayout's id even though seven lookups
      // already succeeded.
      id = 2131361875;
      AppStyleButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The same numeric id is looked up for firstImage in FragmentLiveToolBinding. Within one
      // root, if the id occurs more than once, the lookup returns the first match found.
      id = 2131362335;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131363781;
      LiveFloatView floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      id = 2131363797;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364171;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131364740;
      AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = 2131365122;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365497;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Read from the imported R class rather than written as a literal; absence still fails the
      // same way.
      id = R.id.op_slot_layout;
      AiChatSendbarOpSlotLayout opSlotLayout = ViewBindings.findChildViewById(rootView, id);
      if (opSlotLayout == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new FragmentLiveTabBinding((ConstraintLayout) rootView, actionButton, backImage,
          floatView, iconImage, headerLayout, menuImage, tabLayout, viewPager, opSlotLayout);
    }
    // The resource name of the failing id goes into the message; getResourceName throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read actionButton under the name actionView. */
  @NonNull
  public AppStyleButton getActionView() {
    // Returns the field itself, so actionButton and actionView are one instance.
    return actionButton;
  }

  /** Callers read floatView under the name liveFloatView. */
  @NonNull
  public LiveFloatView getLiveFloatView() {
    // Returns the field itself, so floatView and liveFloatView are one instance.
    return floatView;
  }
}
