/*
 * Holds typed references to the views of a pay-collection screen whose root is a RelativeLayout,
 * so callers reach its children without repeated lookups. The static bind method is the only way
 * to build an instance, since the constructor is private. It searches the given root for five
 * child IDs in a fixed order, wraps the three included sections in their own nested bindings, and
 * casts the root. Fields are final, and the four getters at the end return the same objects as the
 * public fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;

import li.etc.skywidget.cornerlayout.CornerFrameLayout;

public final class ActivityPayCollectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CornerFrameLayout contentLayout;

  /**
   * Holds the nested binding for the included header section rather than the raw view.
   */
  @NonNull
  public final IncludePayCollectionHeaderBinding header;

  @NonNull
  public final IncludePayCollectionFansValueBinding fansValue;

  @NonNull
  public final IncludePayCollectionTabBinding tab;

  private ActivityPayCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CornerFrameLayout contentLayout,
      @NonNull IncludePayCollectionHeaderBinding header,
      @NonNull IncludePayCollectionFansValueBinding fansValue,
      @NonNull IncludePayCollectionTabBinding tab) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.header = header;
    this.fansValue = fansValue;
    this.tab = tab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayCollectionBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Any break leaves this labeled block and skips the return, landing on the throw with id still
    // set to the ID that failed. A full pass through every lookup returns and never reaches the
    // throw.
    missingId: {
      id = 2131362449;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CornerFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363062;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The included view is bound only after its null check, so the nested bind always receives a
      // non-null view.
      IncludePayCollectionHeaderBinding binding_header = IncludePayCollectionHeaderBinding.bind(header);

      id = 2131364109;
      View fansValue = ViewBindings.findChildViewById(rootView, id);
      if (fansValue == null) {
        break missingId;
      }
      IncludePayCollectionFansValueBinding binding_fansValue = IncludePayCollectionFansValueBinding.bind(fansValue);

      id = 2131365238;
      View tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }
      IncludePayCollectionTabBinding binding_tab = IncludePayCollectionTabBinding.bind(tab);

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new ActivityPayCollectionBinding((RelativeLayout) rootView, frameLayout, contentLayout,
          binding_header, binding_fansValue, binding_tab);
    }
    // getResourceName throws Resources.NotFoundException if the ID cannot be resolved, so that
    // error would replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the header view is absent, id holds the header's ID when the break runs. The
    // message then names that resource, and fansValue and tab are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read header under the name headerLayout. */
  @NonNull
  public IncludePayCollectionHeaderBinding getHeaderLayout() {
    return header;
  }

  /** Callers read tab under the name tabLayout. */
  @NonNull
  public IncludePayCollectionTabBinding getTabLayout() {
    return tab;
  }

  /** Callers read fansValue under the name middleLayout. */
  @NonNull
  public IncludePayCollectionFansValueBinding getMiddleLayout() {
    return fansValue;
  }

  /** Callers read contentLayout, the panel that slides in, under the name view. */
  @NonNull
  public CornerFrameLayout getView() {
    return contentLayout;
  }
}
