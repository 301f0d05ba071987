/*
 * Binds the collection editor layout's views to typed fields. The static bind method looks up each
 * required child of a FrameLayout root by resource id, in a fixed order, and passes them to the
 * private constructor only after every lookup has succeeded. If a lookup fails, control leaves the
 * labelled block while id still holds the id that failed. That id is turned into a resource name
 * and handed to Logger2.fail, and null is returned. An instance keeps no state beyond the views
 * stored at construction, and getRoot and the two getters only return them.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.text.ExpandableTextView;

import unnamed.Logger2;

/**
 * Every field is final and set once, so a binding stays tied to the single view tree it was built
 * from; inflating the layout again needs a fresh bind call.
 */
public final class FragmentUgcCollectionEditorBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to FrameLayout, so the cast in bind throws
   * ClassCastException if the layout's root is any other type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView addCoverView;

  @NonNull
  public final TextView coverTipView;

  /**
   * Declared as SimpleDraweeView, so the view under cover_view must be that class or a subclass;
   * otherwise the generic lookup's assignment in bind throws ClassCastException at run time.
   */
  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final CyveNia creationTypeView;

  @NonNull
  public final ExpandableTextView descExpandableLayout;

  @NonNull
  public final SkyStateImageView editCoverView;

  @NonNull
  public final SkyStateButton femaleView;

  @NonNull
  public final ExpandableTextView introExpandableLayout;

  @NonNull
  public final CyveNia introLabelView;

  @NonNull
  public final LinearLayout introLayout;

  @NonNull
  public final SkyStateButton maleView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final AppCompatImageView privacyCheckbox;

  @NonNull
  public final TextView privacyView;

  @NonNull
  public final AppStyleButton saveView;

  @NonNull
  public final LinearLayout subTagLayout;

  @NonNull
  public final CyveNia subTagView;

  @NonNull
  public final AppStyleButton submitView;

  @NonNull
  public final SkyStateButton subtitleView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout topTagLayout;

  @NonNull
  public final CyveNia topTagView;

  /**
   * bottomView and saveLayout are typed as plain View, so their lookups succeed for any view
   * class, and callers that need layout-specific methods must cast.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final View saveLayout;

  private FragmentUgcCollectionEditorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addCoverView, @NonNull TextView coverTipView,
      @NonNull SimpleDraweeView coverView, @NonNull CyveNia creationTypeView,
      @NonNull TextView descExpandableCollapseView,
      @NonNull ExpandableTextView descExpandableLayout, @NonNull CyveNia descLabelView,
      @NonNull TextView descView, @NonNull SkyStateImageView editCoverView,
      @NonNull SkyStateButton femaleView, @NonNull TextView introExpandableCollapseView,
      @NonNull ExpandableTextView introExpandableLayout, @NonNull CyveNia introLabelView,
      @NonNull LinearLayout introLayout, @NonNull TextView introView,
      @NonNull SkyStateButton maleView, @NonNull TextView nameView,
      @NonNull AppCompatImageView privacyCheckbox, @NonNull LinearLayout privacyLayout,
      @NonNull TextView privacyView, @NonNull AppStyleButton saveView,
      @NonNull LinearLayout subTagLayout, @NonNull CyveNia subTagView,
      @NonNull AppStyleButton submitView, @NonNull SkyStateButton subtitleView,
      @NonNull RecyclerView tagRecyclerView, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout topTagLayout,
      @NonNull CyveNia topTagView, @NonNull View bottomView, @NonNull View saveLayout) {
    // Each assignment copies a reference, not the view, so changes made through these fields act
    // on the live views in the tree.
    this.rootView = rootView;
    this.addCoverView = addCoverView;
    this.coverTipView = coverTipView;
    this.coverView = coverView;
    this.creationTypeView = creationTypeView;
    this.descExpandableLayout = descExpandableLayout;
    this.editCoverView = editCoverView;
    this.femaleView = femaleView;
    this.introExpandableLayout = introExpandableLayout;
    this.introLabelView = introLabelView;
    this.introLayout = introLayout;
    this.maleView = maleView;
    this.nameView = nameView;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyView = privacyView;
    this.saveView = saveView;
    this.subTagLayout = subTagLayout;
    this.subTagView = subTagView;
    this.submitView = submitView;
    this.subtitleView = subtitleView;
    this.tagRecyclerView = tagRecyclerView;
    this.toolbar = toolbar;
    this.topTagLayout = topTagLayout;
    this.topTagView = topTagView;
    this.bottomView = bottomView;
    this.saveLayout = saveLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // This satisfies the ViewBinding contract by handing back the whole tree that bind was given,
    // for a caller to attach or display.
    return rootView;
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView but never matches rootView
   * itself, so the root's own id plays no part. If rootView is not a ViewGroup, the very first
   * lookup already fails. Only the first missing id is reported, because later ids are never
   * reached: with both desc_view and intro_view absent, the break happens with id equal to
   * R.id.desc_view.
   */
  public static FragmentUgcCollectionEditorBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last assigned value survives the break and
    // reaches the error path below.
    int id;
    // The block ends in a return, so the code after it runs only when one of the breaks inside it
    // fires.
    missingId: {
      // Each step assigns id before searching; this order is what lets the error path name the
      // exact view that was not found.
      id = R.id.add_cover;
      TextView addCoverView = ViewBindings.findChildViewById(rootView, id);
      if (addCoverView == null) {
        break missingId;
      }

      id = R.id.cover_tip_view;
      TextView coverTipView = ViewBindings.findChildViewById(rootView, id);
      if (coverTipView == null) {
        break missingId;
      }

      id = R.id.cover_view;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.creation_type_view;
      CyveNia creationTypeView = ViewBindings.findChildViewById(rootView, id);
      if (creationTypeView == null) {
        break missingId;
      }

      id = R.id.desc_expandable_collapse;
      TextView descExpandableCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (descExpandableCollapseView == null) {
        break missingId;
      }

      id = R.id.desc_expandable_layout;
      ExpandableTextView descExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (descExpandableLayout == null) {
        break missingId;
      }

      id = R.id.desc_label;
      CyveNia descLabelView = ViewBindings.findChildViewById(rootView, id);
      if (descLabelView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.edit_cover;
      SkyStateImageView editCoverView = ViewBindings.findChildViewById(rootView, id);
      if (editCoverView == null) {
        break missingId;
      }

      id = R.id.female_view;
      SkyStateButton femaleView = ViewBindings.findChildViewById(rootView, id);
      if (femaleView == null) {
        break missingId;
      }

      id = R.id.intro_expandable_collapse;
      TextView introExpandableCollapseView = ViewBindings.findChildViewById(rootView, id);
      if (introExpandableCollapseView == null) {
        break missingId;
      }

      id = R.id.intro_expandable_layout;
      ExpandableTextView introExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (introExpandableLayout == null) {
        break missingId;
      }

      id = R.id.intro_label;
      CyveNia introLabelView = ViewBindings.findChildViewById(rootView, id);
      if (introLabelView == null) {
        break missingId;
      }

      id = R.id.intro_layout;
      LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.intro_view;
      TextView introView = ViewBindings.findChildViewById(rootView, id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.male_view;
      SkyStateButton maleView = ViewBindings.findChildViewById(rootView, id);
      if (maleView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.privacy_checkbox;
      AppCompatImageView privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      TextView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.save_view;
      AppStyleButton saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.sub_tag_layout;
      LinearLayout subTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTagLayout == null) {
        break missingId;
      }

      id = R.id.sub_tag_view;
      CyveNia subTagView = ViewBindings.findChildViewById(rootView, id);
      if (subTagView == null) {
        break missingId;
      }

      id = R.id.submit_view;
      AppStyleButton submitView = ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      SkyStateButton subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_tag_layout;
      LinearLayout topTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTagLayout == null) {
        break missingId;
      }

      id = R.id.top_tag_view;
      CyveNia topTagView = ViewBindings.findChildViewById(rootView, id);
      if (topTagView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.save_layout;
      View saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      // The arguments are positional and must line up one-to-one with the constructor's parameter
      // list.
      return new FragmentUgcCollectionEditorBinding((FrameLayout) rootView, addCoverView,
          coverTipView, coverView, creationTypeView, descExpandableCollapseView,
          descExpandableLayout, descLabelView, descView, editCoverView, femaleView,
          introExpandableCollapseView, introExpandableLayout, introLabelView, introLayout,
          introView, maleView, nameView, privacyCheckbox, privacyLayout, privacyView, saveView,
          subTagLayout, subTagView, submitView, subtitleView, tagRecyclerView, textView, toolbar,
          topTagLayout, topTagView, bottomView, saveLayout);
    }
    // getResourceName returns the package:type/entry form, so the message ends in something like
    // ":id/desc_view" for a missing desc_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only after Logger2.fail, so a caller must not dereference the result when a required
    // id is absent from the layout.
    return null;
  }

  /** Callers read nameView under the name groupNameEditor. */
  @NonNull
  public TextView getGroupNameEditor() {
    // Returns the very instance stored in the field, so reads through either name act on one view.
    return nameView;
  }

  /** Callers read privacyCheckbox under the name checkboxView. */
  @NonNull
  public AppCompatImageView getCheckboxView() {
    // Same instance as the field; toggling or styling it through this getter affects the view the
    // field refers to.
    return privacyCheckbox;
  }
}
