/*
 * Binds an inflated PK invite dialog with a tabbed pager and a search area under a
 * ConstraintLayout root. bind looks up eleven children in a fixed order and either builds the
 * binding or throws naming the first missing one. Four getters at the end re-expose titleText,
 * fragmentContainer, searchInput and searchButton under search-related names, returning the same
 * objects as the public fields. Because the fields are final and set once, callers can hold any of
 * them for the binding's lifetime.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.BottomSheetViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class DialogLivePkInviteTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatTextView searchButton;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final BottomSheetViewPager viewPager;

  /**
   * Twelve parameters in field order: the root followed by the eleven children bind found.
   */
  private DialogLivePkInviteTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView titleText,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppCompatEditText searchInput,
      @NonNull AppCompatTextView searchButton, @NonNull AppCompatImageView clearButton,
      @NonNull TextView hintText, @NonNull SmartTabLayout tabLayout,
      @NonNull AppCompatImageView backButton, @NonNull TextView confirmText,
      @NonNull BottomSheetViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.fragmentContainer = fragmentContainer;
    this.searchInput = searchInput;
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.hintText = hintText;
    this.tabLayout = tabLayout;
    this.backButton = backButton;
    this.confirmText = confirmText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePkInviteTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A lookup fails at its first null, so the block has eleven exits to the throw below and a
    // single exit to the return.
    missingId: {
      id = 2131362335;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This child is handed out again by getSearchCancelView.
      id = 2131364716;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Found like any other child; this binding does not attach a fragment to it.
      id = 2131364719;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131364721;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131364738;
      AppCompatTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = 2131364807;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131365112;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The tab layout and pager IDs match those in the host invite tab binding; each lookup stays
      // under this root, so the two dialogs do not share views.
      id = 2131365122;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131365181;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This ID is also the one bound as messageText and countText in other bindings.
      id = 2131365188;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = 2131365497;
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new DialogLivePkInviteTabBinding((ConstraintLayout) rootView, closeButton, titleText,
          fragmentContainer, searchInput, searchButton, clearButton, hintText, tabLayout,
          backButton, confirmText, viewPager);
    }
    // getResourceName can itself throw Resources.NotFoundException if the ID is not among the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read titleText under the name searchCancelView. */
  @NonNull
  public TextView getSearchCancelView() {
    // Same TextView as the titleText field.
    return titleText;
  }

  /** Callers read fragmentContainer under the name searchContainer. */
  @NonNull
  public FragmentContainerView getSearchContainer() {
    // Same FragmentContainerView as fragmentContainer.
    return fragmentContainer;
  }

  /** Callers read searchInput under the name searchEditView. */
  @NonNull
  public AppCompatEditText getSearchEditView() {
    // Same edit text as searchInput, so text typed into one is what the other holds.
    return searchInput;
  }

  /** Callers read searchButton under the name searchTextView. */
  @NonNull
  public AppCompatTextView getSearchTextView() {
    // Same AppCompatTextView as searchButton.
    return searchButton;
  }
}
