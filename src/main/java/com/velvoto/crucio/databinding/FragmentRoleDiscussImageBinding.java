/*
 * Holds typed references for a discussion list whose root is a FrameLayout: a title, a tab card
 * with hot and latest buttons and an indicator, an EmptyView and a RecyclerView. bind looks up the
 * seven children in order and builds the instance only after each was found. On the first missing
 * one, it logs that view's resource name and returns null. The getters at the end give the tab
 * views second names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardConstraintLayout;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class FragmentRoleDiscussImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * discussHotButton and discussLatestButton are both SkyStateButton, told apart only by the IDs
   * discuss_hot_view and discuss_latest_view.
   */
  @NonNull
  public final SkyStateButton discussHotButton;

  /**
   * The indicator is a CardFrameLayout, a different card type from the CardConstraintLayout tab
   * container.
   */
  @NonNull
  public final CardFrameLayout discussIndicatorLayout;

  @NonNull
  public final SkyStateButton discussLatestButton;

  @NonNull
  public final CardConstraintLayout discussTabLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private so that only bind, after its lookups, can create an instance; arguments are stored as
   * given.
   */
  private FragmentRoleDiscussImageBinding(@NonNull FrameLayout rootView,
      @NonNull SkyStateButton discussHotButton,
      @NonNull CardFrameLayout discussIndicatorLayout,
      @NonNull SkyStateButton discussLatestButton,
      @NonNull CardConstraintLayout discussTabLayout, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.discussHotButton = discussHotButton;
    this.discussIndicatorLayout = discussIndicatorLayout;
    this.discussLatestButton = discussLatestButton;
    this.discussTabLayout = discussTabLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a FrameLayout, or the final cast throws ClassCastException. A missing child
   * returns null rather than throwing, so callers must check the result.
   */
  public static FragmentRoleDiscussImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup so that, after a break, it names the missing view; for example,
    // R.id.discuss_tab_view when the tab card is absent.
    missingId: {
      // The IDs here end in _view while the fields end in Button or Layout, so search the layout
      // by the ID, not the field name.
      id = R.id.discuss_hot_view;
      SkyStateButton discussHotButton = ViewBindings.findChildViewById(rootView, id);
      if (discussHotButton == null) {
        break missingId;
      }

      id = R.id.discuss_indicator_view;
      CardFrameLayout discussIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (discussIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.discuss_latest_view;
      SkyStateButton discussLatestButton = ViewBindings.findChildViewById(rootView, id);
      if (discussLatestButton == null) {
        break missingId;
      }

      id = R.id.discuss_tab_view;
      CardConstraintLayout discussTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (discussTabLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Argument order must follow the constructor, because the two SkyStateButtons would still
      // compile if swapped.
      return new FragmentRoleDiscussImageBinding((FrameLayout) rootView, discussHotButton,
          discussIndicatorLayout, discussLatestButton, discussTabLayout, emptyView, recyclerView,
          titleView);
    }
    // Converts the failing integer ID into its resource name for the log line.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read discussTabLayout under the name tabLayout. */
  @NonNull
  public CardConstraintLayout getTabLayout() {
    // Same object as discussTabLayout, the card that contains the hot and latest buttons.
    return discussTabLayout;
  }

  /** Callers read discussHotButton under the name hotTabView. */
  @NonNull
  public SkyStateButton getHotTabView() {
    return discussHotButton;
  }

  /** Callers read discussLatestButton under the name latestTabView. */
  @NonNull
  public SkyStateButton getLatestTabView() {
    return discussLatestButton;
  }

  /** Callers read discussIndicatorLayout under the name tabIndicatorView. */
  @NonNull
  public CardFrameLayout getTabIndicatorView() {
    // Same object as discussIndicatorLayout, the CardFrameLayout found by discuss_indicator_view.
    return discussIndicatorLayout;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public FrameLayout getRootLayout() {
    // Same object getRoot returns, but typed as FrameLayout so callers need no cast.
    return rootView;
  }
}
