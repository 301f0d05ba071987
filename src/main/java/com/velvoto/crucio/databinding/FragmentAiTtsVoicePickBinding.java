/*
 * Holds typed references to the views of an already inflated voice-picking layout: the ageView
 * control, three gender filter buttons, a RecyclerView, an empty-state view, a toolbar, a done
 * button, a content Group and a nested binding for the included header. The static bind is the
 * only way to build one. It looks up each required child in a fixed order and stops at the first
 * id it cannot find, reporting that id's resource name and returning null. The private constructor
 * just stores what bind found, and the getters at the end hand out the same gender button objects
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentAiTtsVoicePickBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CyveNia ageView;

  /**
   * A ConstraintLayout Group, which controls visibility for the views it references instead of
   * holding children itself.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SkyStateButton genderAllView;

  @NonNull
  public final SkyStateButton genderFemaleView;

  @NonNull
  public final SkyStateButton genderMaleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Built by passing the include root found under voice_header_layout to
   * IncludeAiTtsPickHeaderBinding.bind, so the header's own children are reached through this
   * object.
   */
  @NonNull
  public final IncludeAiTtsPickHeaderBinding voiceHeaderBinding;

  /**
   * Arguments must arrive in the order bind passes them. The three SkyStateButton parameters share
   * a type, so swapping two at the call site would still compile and quietly bind the wrong
   * buttons.
   */
  private FragmentAiTtsVoicePickBinding(@NonNull ConstraintLayout rootView,
      @NonNull CyveNia ageView, @NonNull Group contentGroup, @NonNull AppStyleButton doneView,
      @NonNull EmptyView emptyView, @NonNull SkyStateButton genderAllView,
      @NonNull SkyStateButton genderFemaleView, @NonNull LinearLayout genderGroupLayout,
      @NonNull SkyStateButton genderMaleView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull IncludeAiTtsPickHeaderBinding voiceHeaderBinding) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.contentGroup = contentGroup;
    this.doneView = doneView;
    this.emptyView = emptyView;
    this.genderAllView = genderAllView;
    this.genderFemaleView = genderFemaleView;
    this.genderMaleView = genderMaleView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.voiceHeaderBinding = voiceHeaderBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentAiTtsVoicePickBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the failure path knows which
    // view was missing.
    int id;
    // Every failed lookup breaks out of this labeled block and skips past the return to the error
    // path. Reaching the return means all eleven lookups succeeded.
    missingId: {
      id = R.id.age_view;
      // findChildViewById is generic, so a view of another class under age_view fails with
      // ClassCastException at this assignment instead of yielding null.
      CyveNia ageView = ViewBindings.findChildViewById(rootView, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.gender_all_view;
      SkyStateButton genderAllView = ViewBindings.findChildViewById(rootView, id);
      if (genderAllView == null) {
        break missingId;
      }

      id = R.id.gender_female_view;
      SkyStateButton genderFemaleView = ViewBindings.findChildViewById(rootView, id);
      if (genderFemaleView == null) {
        break missingId;
      }

      // bind fails here if gender_group is absent, just as it does for the views that get fields.
      id = R.id.gender_group;
      LinearLayout genderGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderGroupLayout == null) {
        break missingId;
      }

      id = R.id.gender_male_view;
      SkyStateButton genderMaleView = ViewBindings.findChildViewById(rootView, id);
      if (genderMaleView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voice_header_layout;
      View voiceHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceHeaderLayout == null) {
        break missingId;
      }
      // The nested bind resolves the header's children inside voiceHeaderLayout, after the include
      // root itself has been found.
      IncludeAiTtsPickHeaderBinding voiceHeaderBinding = IncludeAiTtsPickHeaderBinding.bind(voiceHeaderLayout);

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout, so bind
      // must be given the root of this layout's own inflation.
      return new FragmentAiTtsVoicePickBinding((ConstraintLayout) rootView, ageView, contentGroup,
          doneView, emptyView, genderAllView, genderFemaleView, genderGroupLayout, genderMaleView,
          recyclerView, toolbar, voiceHeaderBinding);
    }
    // id still holds the failed lookup. For example, if done_view and toolbar are both absent, the
    // lookups stop at done_view and only its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // When Logger2.fail returns, bind yields null, so a caller that dereferences the result must
    // handle that case.
    return null;
  }

  /** Callers read genderAllView under the name filterAllButton. */
  @NonNull
  public SkyStateButton getFilterAllButton() {
    return genderAllView;
  }

  /** Callers read genderMaleView under the name filterMaleButton. */
  @NonNull
  public SkyStateButton getFilterMaleButton() {
    return genderMaleView;
  }

  /** Callers read genderFemaleView under the name filterFemaleButton. */
  @NonNull
  public SkyStateButton getFilterFemaleButton() {
    return genderFemaleView;
  }
}
