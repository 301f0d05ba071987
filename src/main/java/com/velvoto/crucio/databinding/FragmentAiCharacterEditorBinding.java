/*
 * Binds the character editor layout, gathering 38 required child views, one nested include binding
 * and two optional views under a ConstraintLayout root. bind walks the required IDs in a fixed
 * order inside the labelled block missingId and stops at the first lookup that returns null. The
 * ID held at that moment is resolved to a resource name and reported through Logger2, and null is
 * returned. On success the private constructor fills the final fields. Then bind sets the two
 * non-final optional fields with unchecked lookups before returning the binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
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
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class FragmentAiCharacterEditorBinding implements ViewBinding {
  /** Shown while the character loads (AiCharacterLoadingCollector). Looked up after the required views; null when the layout lacks it. */
  public View loadingView;

  /** The nickname row, hidden while the character loads (AiCharacterLoadingCollector). Looked up after the required views; null when the layout lacks it. */
  public View nicknameLayout;

  /**
   * The layout's root, which getRoot returns; bind sets it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CyveNia aiBackgroundView;

  @NonNull
  public final CyveNia aiCatchphraseView;

  @NonNull
  public final CyveNia aiCategoryView;

  @NonNull
  public final SkyStateButton aiDeleteView;

  @NonNull
  public final CyveNia aiExperienceView;

  @NonNull
  public final CardLinearLayout aiExpertPersonaLayout;

  @NonNull
  public final TextView aiExpertTextView;

  @NonNull
  public final CyveNia aiGreetingView;

  @NonNull
  public final CardLinearLayout aiNormalPersonaLayout;

  @NonNull
  public final CyveNia aiPersonalityView;

  @NonNull
  public final CyveNia aiRelationshipView;

  /**
   * Not a view but the binding of an included layout, built by
   * IncludeAiCharacterEditorSketchBinding.bind from the view with ID ai_sketch_layout; the
   * include's own children are reached through this object.
   */
  @NonNull
  public final IncludeAiCharacterEditorSketchBinding aiSketchLayout;

  @NonNull
  public final CyveNia aiVisibleView;

  @NonNull
  public final CyveNia aiVoiceView;

  @NonNull
  public final CyveNia aiWriteView;

  @NonNull
  public final CardFrameLayout avatarLayout;

  /**
   * A Fresco SimpleDraweeView, so images reach it through Fresco's controller and image request
   * machinery rather than by setting a bitmap directly.
   */
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final CyveNia birthdayView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CyveNia descView;

  @NonNull
  public final CyveNia genderView;

  @NonNull
  public final CyveNia nameView;

  @NonNull
  public final SkyStateImageView publishDeleteView;

  @NonNull
  public final LinearLayout publishLayout;

  @NonNull
  public final AppStyleButton publishView;

  /**
   * The binding sets no adapter or layout manager here, so this RecyclerView shows nothing until a
   * caller supplies both.
   */
  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final SkyStateButton tipView;

  /**
   * Must be a MaterialToolbar; a different view class under R.id.toolbar would fail the typed
   * assignment in bind.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed only as View, like scrollLayout, so callers need a cast to use any layout-specific
   * method.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final View scrollLayout;

  /**
   * Private, so bind is the only way to build an instance; it just assigns its arguments and
   * checks nothing itself.
   */
  private FragmentAiCharacterEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiBackgroundLabel, @NonNull CyveNia aiBackgroundView,
      @NonNull TextView aiCatchphraseLabel, @NonNull CyveNia aiCatchphraseView,
      @NonNull CyveNia aiCategoryView, @NonNull SkyStateButton aiDeleteView,
      @NonNull TextView aiExperienceLabel, @NonNull CyveNia aiExperienceView,
      @NonNull CardLinearLayout aiExpertPersonaLayout, @NonNull TextView aiExpertTextView,
      @NonNull TextView aiGreetingLabel, @NonNull CyveNia aiGreetingView,
      @NonNull CardLinearLayout aiNormalPersonaLayout, @NonNull TextView aiPersonalityLabel,
      @NonNull CyveNia aiPersonalityView, @NonNull TextView aiRelationshipLabel,
      @NonNull CyveNia aiRelationshipView,
      @NonNull IncludeAiCharacterEditorSketchBinding aiSketchLayout,
      @NonNull TextView aiVisibleLabel, @NonNull CyveNia aiVisibleView,
      @NonNull CyveNia aiVoiceView, @NonNull CyveNia aiWriteView,
      @NonNull CardFrameLayout avatarLayout, @NonNull SimpleDraweeView avatarView,
      @NonNull CyveNia birthdayView, @NonNull LinearLayout contentLayout,
      @NonNull CyveNia descView, @NonNull CyveNia genderView, @NonNull CyveNia nameView,
      @NonNull SkyStateImageView publishDeleteView, @NonNull LinearLayout publishLayout,
      @NonNull AppStyleButton publishView, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView tagRecyclerView, @NonNull SkyStateButton tipView,
      @NonNull MaterialToolbar toolbar, @NonNull View bottomLayout, @NonNull View scrollLayout) {
    this.rootView = rootView;
    this.aiBackgroundView = aiBackgroundView;
    this.aiCatchphraseView = aiCatchphraseView;
    this.aiCategoryView = aiCategoryView;
    this.aiDeleteView = aiDeleteView;
    this.aiExperienceView = aiExperienceView;
    this.aiExpertPersonaLayout = aiExpertPersonaLayout;
    this.aiExpertTextView = aiExpertTextView;
    this.aiGreetingView = aiGreetingView;
    this.aiNormalPersonaLayout = aiNormalPersonaLayout;
    this.aiPersonalityView = aiPersonalityView;
    this.aiRelationshipView = aiRelationshipView;
    this.aiSketchLayout = aiSketchLayout;
    this.aiVisibleView = aiVisibleView;
    this.aiVoiceView = aiVoiceView;
    this.aiWriteView = aiWriteView;
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.birthdayView = birthdayView;
    this.contentLayout = contentLayout;
    this.descView = descView;
    this.genderView = genderView;
    this.nameView = nameView;
    this.publishDeleteView = publishDeleteView;
    this.publishLayout = publishLayout;
    this.publishView = publishView;
    this.tagRecyclerView = tagRecyclerView;
    this.tipView = tipView;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.scrollLayout = scrollLayout;
  }

  /**
   * Returns the ConstraintLayout cast in bind, typed as View because ViewBinding declares it that
   * way.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null when any of the 38 required views is missing; the two optional views can never
   * cause a null return.
   */
  public static FragmentAiCharacterEditorBinding bind(@NonNull View rootView) {
    // Declared before the block so the error path can read the ID of the lookup that failed.
    int id;
    missingId: {
      id = R.id.ai_background_label;
      // Each step sets id first and then searches only the children of rootView. The generic
      // result type is fixed by the local's declared type, so a view of another class under this
      // ID fails the assignment with ClassCastException.
      TextView aiBackgroundLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiBackgroundLabel == null) {
        break missingId;
      }

      id = R.id.ai_background_view;
      CyveNia aiBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (aiBackgroundView == null) {
        break missingId;
      }

      id = R.id.ai_catchphrase_label;
      TextView aiCatchphraseLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiCatchphraseLabel == null) {
        break missingId;
      }

      id = R.id.ai_catchphrase_view;
      CyveNia aiCatchphraseView = ViewBindings.findChildViewById(rootView, id);
      if (aiCatchphraseView == null) {
        break missingId;
      }

      id = R.id.ai_category_view;
      CyveNia aiCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (aiCategoryView == null) {
        break missingId;
      }

      id = R.id.ai_delete_view;
      SkyStateButton aiDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (aiDeleteView == null) {
        break missingId;
      }

      id = R.id.ai_experience_label;
      TextView aiExperienceLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiExperienceLabel == null) {
        break missingId;
      }

      id = R.id.ai_experience_view;
      CyveNia aiExperienceView = ViewBindings.findChildViewById(rootView, id);
      if (aiExperienceView == null) {
        break missingId;
      }

      id = R.id.ai_expert_persona_layout;
      CardLinearLayout aiExpertPersonaLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiExpertPersonaLayout == null) {
        break missingId;
      }

      id = R.id.ai_expert_text_view;
      TextView aiExpertTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiExpertTextView == null) {
        break missingId;
      }

      id = R.id.ai_greeting_label;
      TextView aiGreetingLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiGreetingLabel == null) {
        break missingId;
      }

      id = R.id.ai_greeting_view;
      CyveNia aiGreetingView = ViewBindings.findChildViewById(rootView, id);
      if (aiGreetingView == null) {
        break missingId;
      }

      id = R.id.ai_normal_persona_layout;
      CardLinearLayout aiNormalPersonaLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiNormalPersonaLayout == null) {
        break missingId;
      }

      id = R.id.ai_personality_label;
      TextView aiPersonalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiPersonalityLabel == null) {
        break missingId;
      }

      id = R.id.ai_personality_view;
      CyveNia aiPersonalityView = ViewBindings.findChildViewById(rootView, id);
      if (aiPersonalityView == null) {
        break missingId;
      }

      id = R.id.ai_relationship_label;
      TextView aiRelationshipLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiRelationshipLabel == null) {
        break missingId;
      }

      id = R.id.ai_relationship_view;
      CyveNia aiRelationshipView = ViewBindings.findChildViewById(rootView, id);
      if (aiRelationshipView == null) {
        break missingId;
      }

      id = R.id.ai_sketch_layout;
      // The include's root is looked up as a plain View and checked for null like the other views,
      // and only then handed to the nested binding.
      View aiSketchLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiSketchLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so its work is already done even if a
      // later required view turns out to be missing and the whole binding is dropped.
      IncludeAiCharacterEditorSketchBinding binding_aiSketchLayout = IncludeAiCharacterEditorSketchBinding.bind(aiSketchLayout);

      id = R.id.ai_visible_label;
      TextView aiVisibleLabel = ViewBindings.findChildViewById(rootView, id);
      if (aiVisibleLabel == null) {
        break missingId;
      }

      id = R.id.ai_visible_view;
      CyveNia aiVisibleView = ViewBindings.findChildViewById(rootView, id);
      if (aiVisibleView == null) {
        break missingId;
      }

      id = R.id.ai_voice_view;
      CyveNia aiVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (aiVoiceView == null) {
        break missingId;
      }

      id = R.id.ai_write_view;
      CyveNia aiWriteView = ViewBindings.findChildViewById(rootView, id);
      if (aiWriteView == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      CardFrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.birthday_view;
      CyveNia birthdayView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayView == null) {
        break missingId;
      }

      // R.id.content_layout is the same ID the entrance binding uses; because lookups stay under
      // rootView, each layout resolves only its own view.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc_view;
      CyveNia descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.gender_view;
      CyveNia genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.name_view;
      CyveNia nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.publish_delete_view;
      SkyStateImageView publishDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (publishDeleteView == null) {
        break missingId;
      }

      id = R.id.publish_layout;
      LinearLayout publishLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishLayout == null) {
        break missingId;
      }

      id = R.id.publish_view;
      AppStyleButton publishView = ViewBindings.findChildViewById(rootView, id);
      if (publishView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      SkyStateButton tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // These last two required lookups accept any view class because the locals are plain View,
      // yet a missing bottom or scroll layout is still fatal.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      View scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor order exactly; many share the CyveNia or TextView
      // type, so a swapped pair would still compile. The root is cast to ConstraintLayout.
      FragmentAiCharacterEditorBinding binding = new FragmentAiCharacterEditorBinding((ConstraintLayout) rootView, aiBackgroundLabel,
          aiBackgroundView, aiCatchphraseLabel, aiCatchphraseView, aiCategoryView, aiDeleteView,
          aiExperienceLabel, aiExperienceView, aiExpertPersonaLayout, aiExpertTextView,
          aiGreetingLabel, aiGreetingView, aiNormalPersonaLayout, aiPersonalityLabel,
          aiPersonalityView, aiRelationshipLabel, aiRelationshipView, binding_aiSketchLayout,
          aiVisibleLabel, aiVisibleView, aiVoiceView, aiWriteView, avatarLayout, avatarView,
          birthdayView, contentLayout, descView, genderView, nameView, publishDeleteView,
          publishLayout, publishView, scrollView, tagRecyclerView, tipView, toolbar, bottomLayout, scrollLayout);
      // Unlike the required lookups, neither result can trigger the break; the fields are not
      // final, so they can be set here on the already built instance.
      binding.loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      binding.nicknameLayout = ViewBindings.findChildViewById(rootView, R.id.nickname_layout);
      return binding;
    }
    // Reached only by a break. With 38 lookups in order, id is the first absent one, e.g.
    // R.id.ai_voice_view when every view before it was found, and getResourceName gives its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.reportError("Missing required view with ID: ".concat(missingId));
    // No partial binding escapes: views already found are dropped and the caller gets null,
    // provided reportError returns normally.
    return null;
  }
}
