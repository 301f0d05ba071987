/*
 * Binds a profile editor layout whose root is a ConstraintLayout: the static bind looks up twelve
 * child views by resource id and, only if every one is found, wraps the root and those views in an
 * immutable holder. Callers reach the views through the public final fields and get the root back
 * from getRoot. Lookups run in a fixed order, and the first one that fails stops the rest, logs
 * the missing id's resource name and makes bind return null.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

public final class FragmentProfileEditorBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, held as its ConstraintLayout type; getRoot hands it
   * back as a plain View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ageLabelView;

  @NonNull
  public final CyveNia ageView;

  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CyveNia genderView;

  @NonNull
  public final CyveNia locationView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView signatureView;

  /**
   * Found by R.id.skip, not by an id named after the field.
   */
  @NonNull
  public final TextView skipView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView earView;

  /**
   * Private so that instances come only from bind, which has already resolved every view; each
   * final field is set once here.
   */
  private FragmentProfileEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ageLabelView, @NonNull CyveNia ageView,
      @NonNull SimpleDraweeView avatarView, @NonNull FrameLayout childFragmentContainer,
      @NonNull LinearLayout contentLayout, @NonNull CyveNia genderView,
      @NonNull CyveNia locationView, @NonNull TextView nameView, @NonNull TextView signatureView,
      @NonNull TextView skipView, @NonNull MaterialToolbar toolbar, @NonNull TextView earView) {
    this.rootView = rootView;
    this.ageLabelView = ageLabelView;
    this.ageView = ageView;
    this.avatarView = avatarView;
    this.childFragmentContainer = childFragmentContainer;
    this.contentLayout = contentLayout;
    this.genderView = genderView;
    this.locationView = locationView;
    this.nameView = nameView;
    this.signatureView = signatureView;
    this.skipView = skipView;
    this.toolbar = toolbar;
    this.earView = earView;
  }

  /**
   * Returns the root that was passed to bind, typed as View to meet the ViewBinding interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static FragmentProfileEditorBinding bind(@NonNull View rootView) {
    // id holds the resource id currently being looked up; it is declared outside the labeled block
    // so that, after a break, it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor call and
    // falls through to the error path below.
    missingId: {
      id = R.id.age_label_view;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id; the result is cast to the declared local type, so a view of another class throws
      // ClassCastException instead.
      TextView ageLabelView = ViewBindings.findChildViewById(rootView, id);
      if (ageLabelView == null) {
        break missingId;
      }

      id = R.id.age_view;
      CyveNia ageView = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout has age_label_view but no age_view, this break leaves id equal to
      // R.id.age_view, and the remaining ten lookups never run.
      if (ageView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gender_view;
      CyveNia genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.location_view;
      CyveNia locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.signature_view;
      TextView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      // The id is skip, while the field and the local are both skipView.
      id = R.id.skip;
      TextView skipView = ViewBindings.findChildViewById(rootView, id);
      if (skipView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ear_view;
      TextView earView = ViewBindings.findChildViewById(rootView, id);
      if (earView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentProfileEditorBinding((ConstraintLayout) rootView, ageLabelView, ageView,
          avatarView, childFragmentContainer, contentLayout, genderView, locationView, nameView,
          signatureView, skipView, toolbar, earView);
    }
    // Turns the failed id into its full resource name for the message; this runs only after a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers get null rather than an exception when a view is missing, so they must check the
    // result.
    return null;
  }
}
