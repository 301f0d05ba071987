/*
 * Wraps an inflated profile screen layout, locating its app bar, coordinator, content column,
 * empty view, label, tab strip, pager, empty-message text and included header once so callers
 * reach them through final fields. The static bind method is the only way to build an instance: it
 * looks up each child under the given root in a fixed order, binds the included header into its
 * own binding, and hands everything to the private constructor. Three getters expose some fields
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView label;

  /**
   * Holds the included header's own binding, built from the looked-up header view, not the raw
   * view itself.
   */
  @NonNull
  public final IncludeProfileHeaderBinding profileHeader;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView emptyMessageText;

  /**
   * Private, so every instance comes from bind with all ten views already found and non-null.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout contentLayout,
      @NonNull EmptyView emptyView, @NonNull TextView label,
      @NonNull IncludeProfileHeaderBinding profileHeader, @NonNull SmartTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull TextView emptyMessageText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.label = label;
    this.profileHeader = profileHeader;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.emptyMessageText = emptyMessageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control reaches the code after this labeled block only through a break, so id then holds the
    // id of the lookup that failed.
    missingId: {
      id = 2131362053;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362578;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131362885;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131364455;
      View profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }
      // The found header view is wrapped here by its binding's bind method, and that binding
      // object is what the constructor receives.
      IncludeProfileHeaderBinding binding_profileHeader = IncludeProfileHeaderBinding.bind(profileHeader);

      id = 2131365235;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131365236;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131365238;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365635;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This lookup uses a named resource constant where the others use literal ids. Because the
      // lookups run in this order, it is reported only when every earlier view was found.
      id = R.id.empty_message_text;
      TextView emptyMessageText = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type fails here with a
      // ClassCastException after all lookups succeed.
      return new FragmentProfileBinding((FrameLayout) rootView, appBarLayout, coordinatorLayout,
          contentLayout, emptyView, label, binding_profileHeader, tabLayout, viewPager, emptyMessageText);
    }
    // Turns the failing numeric id into its full resource name so the error message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast means a caller never gets a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read profileHeader under the name headerBinding. */
  @NonNull
  public IncludeProfileHeaderBinding getHeaderBinding() {
    return profileHeader;
  }

  /** Callers read contentLayout under the name contentView. */
  @NonNull
  public LinearLayout getContentView() {
    return contentLayout;
  }

  /** Callers read emptyView under the name emptyTabsView. */
  @NonNull
  public EmptyView getEmptyTabsView() {
    return emptyView;
  }
}
