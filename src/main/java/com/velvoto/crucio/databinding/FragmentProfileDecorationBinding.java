/*
 * Binds the profile decoration screen, whose FrameLayout root holds three included sections, a
 * content layout, an empty view and a background view. For each include, bind finds the child view
 * by id and at once wraps it in a nested IncludeProfileDecorationRecyclerViewBinding. The binding
 * therefore exposes those sections as sub-bindings rather than raw views. The first lookup that
 * returns null stops bind, reports that id and yields null; otherwise the seven-argument
 * constructor builds the result. backgroundImageView is the only non-final field, and within this
 * class only that constructor assigns it.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationBackgroundView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

import unnamed.Logger2;

/**
 * 页面，个人装扮
 */
public final class FragmentProfileDecorationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding for the app_theme_layout include, created inside bind rather than a raw View.
   */
  @NonNull
  public final IncludeProfileDecorationRecyclerViewBinding appThemeLayout;

  @NonNull
  public final IncludeProfileDecorationRecyclerViewBinding avatarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final IncludeProfileDecorationRecyclerViewBinding infoCardLayout;

  /**
   * Not final because it is assigned after delegating to the six-argument constructor; a binding
   * built through that constructor alone leaves it null.
   */
  @NonNull
  public ProfileDecorationBackgroundView backgroundImageView;

  /**
   * Stores the six final fields only and leaves backgroundImageView untouched.
   */
  private FragmentProfileDecorationBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeProfileDecorationRecyclerViewBinding appThemeLayout,
      @NonNull IncludeProfileDecorationRecyclerViewBinding avatarLayout,
      @NonNull LinearLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull IncludeProfileDecorationRecyclerViewBinding infoCardLayout) {
    this.rootView = rootView;
    this.appThemeLayout = appThemeLayout;
    this.avatarLayout = avatarLayout;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.infoCardLayout = infoCardLayout;
  }

  /**
   * Delegates to the constructor above for the final fields, then assigns the background view;
   * bind uses only this constructor.
   */
  private FragmentProfileDecorationBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeProfileDecorationRecyclerViewBinding appThemeLayout,
      @NonNull IncludeProfileDecorationRecyclerViewBinding avatarLayout,
      @NonNull LinearLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull IncludeProfileDecorationRecyclerViewBinding infoCardLayout,
      @NonNull ProfileDecorationBackgroundView backgroundImageView) {
    this(rootView, appThemeLayout, avatarLayout, contentLayout, emptyView, infoCardLayout);
    this.backgroundImageView = backgroundImageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentProfileDecorationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_theme_layout;
      // Looked up as a plain View because only the nested binding created next needs its children.
      View appThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (appThemeLayout == null) {
        break missingId;
      }
      // The nested bind runs right away, before later lookups, so it still runs when a later id
      // turns out to be missing and this result is discarded.
      IncludeProfileDecorationRecyclerViewBinding binding_appThemeLayout = IncludeProfileDecorationRecyclerViewBinding.bind(appThemeLayout);

      id = R.id.avatar_layout;
      View avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }
      IncludeProfileDecorationRecyclerViewBinding binding_avatarLayout = IncludeProfileDecorationRecyclerViewBinding.bind(avatarLayout);

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.info_card_layout;
      View infoCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoCardLayout == null) {
        break missingId;
      }
      IncludeProfileDecorationRecyclerViewBinding binding_infoCardLayout = IncludeProfileDecorationRecyclerViewBinding.bind(infoCardLayout);

      // Looked up last, so a missing background view is reported only after all three nested
      // bindings were created.
      id = R.id.background_image_view;
      ProfileDecorationBackgroundView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentProfileDecorationBinding((FrameLayout) rootView, binding_appThemeLayout,
          binding_avatarLayout, contentLayout, emptyView, binding_infoCardLayout, backgroundImageView);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read avatarLayout under the name avatarWidgetLayout. */
  @NonNull
  public IncludeProfileDecorationRecyclerViewBinding getAvatarWidgetLayout() {
    // Returns the avatarLayout field itself, so both names reach one nested binding.
    return avatarLayout;
  }

  /** Callers read infoCardLayout under the name infoCardWidgetLayout. */
  @NonNull
  public IncludeProfileDecorationRecyclerViewBinding getInfoCardWidgetLayout() {
    return infoCardLayout;
  }
}
