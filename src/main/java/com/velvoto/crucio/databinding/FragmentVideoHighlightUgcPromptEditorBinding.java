/*
 * Binds the prompt-editor layout to typed fields, from a nested collection card to the editor,
 * selectors, price views and an empty view. bind checks twenty-four child IDs beneath the root in
 * a fixed order. For card_layout it immediately runs the nested card binding before continuing.
 * Only when every lookup succeeds does it build one holder with final fields. Otherwise the first
 * missing ID's resource name goes to Logger2.fail, and null is returned if that call returns. The
 * trailing getters are aliases that return the same objects as the public fields, for callers that
 * use those names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;
import com.velvoto.crucio.ui.widget.PaddingRecyclerView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

public final class FragmentVideoHighlightUgcPromptEditorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding built inside bind from the view under R.id.card_layout; it is not a View and
   * has no null check of its own here.
   */
  @NonNull
  public final LayoutVideoHighlightUgcCollectionCardBinding cardLayout;

  /**
   * Declared with its concrete class, so bind relies on the layout placing a PaddingRecyclerView
   * under this ID.
   */
  @NonNull
  public final PaddingRecyclerView characterRecyclerView;

  @NonNull
  public final TextView discountLabelView;

  @NonNull
  public final AppStyleButton doneView;

  @NonNull
  public final LinearLayout durationSelectView;

  @NonNull
  public final TextView durationValueView;

  @NonNull
  public final TextView editTextCountView;

  @NonNull
  public final AppCompatEditText editTextView;

  @NonNull
  public final LinearLayout generationModelSelectView;

  @NonNull
  public final TextView generationModelValueView;

  @NonNull
  public final AppCompatImageView moreView;

  @NonNull
  public final LinearLayout styleSelectView;

  @NonNull
  public final TextView styleValueView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final SkyStateButton xygBalanceView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * contentLayout, generationModelTagView, interactLayout and xygPriceDivider are typed only as
   * View, so bind accepts any view class under those IDs, and callers need a cast for subclass
   * methods.
   */
  @NonNull
  public final View contentLayout;

  @NonNull
  public final View generationModelTagView;

  @NonNull
  public final ImageView generationModelThumbView;

  @NonNull
  public final View interactLayout;

  @NonNull
  public final View xygPriceDivider;

  @NonNull
  public final TextView xygPriceStrikeView;

  @NonNull
  public final TextView xygPriceView;

  /**
   * Private; only bind constructs instances, after each looked-up view has passed its null check.
   */
  private FragmentVideoHighlightUgcPromptEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar,
      @NonNull LayoutVideoHighlightUgcCollectionCardBinding cardLayout,
      @NonNull PaddingRecyclerView characterRecyclerView, @NonNull TextView discountLabelView,
      @NonNull AppStyleButton doneView, @NonNull LinearLayout durationSelectView,
      @NonNull TextView durationValueView, @NonNull TextView editTextCountView,
      @NonNull AppCompatEditText editTextView, @NonNull LinearLayout generationModelSelectView,
      @NonNull TextView generationModelValueView, @NonNull AppCompatImageView moreView,
      @NonNull LinearLayout styleSelectView, @NonNull TextView styleValueView,
      @NonNull MaterialToolbar toolbar, @NonNull SkyStateButton xygBalanceView, @NonNull EmptyView emptyView, @NonNull View contentLayout, @NonNull View generationModelTagView, @NonNull ImageView generationModelThumbView, @NonNull View interactLayout, @NonNull View xygPriceDivider, @NonNull TextView xygPriceStrikeView, @NonNull TextView xygPriceView) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.characterRecyclerView = characterRecyclerView;
    this.discountLabelView = discountLabelView;
    this.doneView = doneView;
    this.durationSelectView = durationSelectView;
    this.durationValueView = durationValueView;
    this.editTextCountView = editTextCountView;
    this.editTextView = editTextView;
    this.generationModelSelectView = generationModelSelectView;
    this.generationModelValueView = generationModelValueView;
    this.moreView = moreView;
    this.styleSelectView = styleSelectView;
    this.styleValueView = styleValueView;
    this.toolbar = toolbar;
    this.xygBalanceView = xygBalanceView;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.generationModelTagView = generationModelTagView;
    this.generationModelThumbView = generationModelThumbView;
    this.interactLayout = interactLayout;
    this.xygPriceDivider = xygPriceDivider;
    this.xygPriceStrikeView = xygPriceStrikeView;
    this.xygPriceView = xygPriceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The lookups run in a fixed order, so when several IDs are missing, only the first in that
   * order is reported; reordering them changes which ID a broken layout reports.
   */
  public static FragmentVideoHighlightUgcPromptEditorBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup control leaves this block with id still set. For example, if
    // xyg_balance_view is missing, the fifteen earlier lookups have passed, and id equals
    // R.id.xyg_balance_view on the error path.
    missingId: {
      id = R.id.bottom_bar;
      // findChildViewById searches beneath the root's children and yields null for a non-ViewGroup
      // root, so such a root fails on this first ID.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.card_layout;
      // Kept as a plain View, since it serves only as the root for the nested card bind on the
      // next step.
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }
      // Runs as soon as the card view is found, before the other twenty-two IDs are checked; its
      // result is passed straight to the constructor.
      LayoutVideoHighlightUgcCollectionCardBinding binding_cardLayout = LayoutVideoHighlightUgcCollectionCardBinding.bind(cardLayout);

      id = R.id.character_recycler_view;
      PaddingRecyclerView characterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (characterRecyclerView == null) {
        break missingId;
      }

      id = R.id.discount_label_view;
      TextView discountLabelView = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.duration_select_view;
      LinearLayout durationSelectView = ViewBindings.findChildViewById(rootView, id);
      if (durationSelectView == null) {
        break missingId;
      }

      id = R.id.duration_value_view;
      TextView durationValueView = ViewBindings.findChildViewById(rootView, id);
      if (durationValueView == null) {
        break missingId;
      }

      id = R.id.edit_text_count_view;
      TextView editTextCountView = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountView == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.generation_model_select_view;
      LinearLayout generationModelSelectView = ViewBindings.findChildViewById(rootView, id);
      if (generationModelSelectView == null) {
        break missingId;
      }

      id = R.id.generation_model_value_view;
      TextView generationModelValueView = ViewBindings.findChildViewById(rootView, id);
      if (generationModelValueView == null) {
        break missingId;
      }

      id = R.id.more_view;
      AppCompatImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.style_select_view;
      LinearLayout styleSelectView = ViewBindings.findChildViewById(rootView, id);
      if (styleSelectView == null) {
        break missingId;
      }

      id = R.id.style_value_view;
      TextView styleValueView = ViewBindings.findChildViewById(rootView, id);
      if (styleValueView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.xyg_balance_view;
      SkyStateButton xygBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (xygBalanceView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.generation_model_tag_view;
      View generationModelTagView = ViewBindings.findChildViewById(rootView, id);
      if (generationModelTagView == null) {
        break missingId;
      }

      id = R.id.generation_model_thumb_view;
      ImageView generationModelThumbView = ViewBindings.findChildViewById(rootView, id);
      if (generationModelThumbView == null) {
        break missingId;
      }

      id = R.id.interact_layout;
      View interactLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactLayout == null) {
        break missingId;
      }

      id = R.id.xyg_price_divider;
      View xygPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (xygPriceDivider == null) {
        break missingId;
      }

      id = R.id.xyg_price_strike_view;
      TextView xygPriceStrikeView = ViewBindings.findChildViewById(rootView, id);
      if (xygPriceStrikeView == null) {
        break missingId;
      }

      id = R.id.xyg_price_view;
      TextView xygPriceView = ViewBindings.findChildViewById(rootView, id);
      if (xygPriceView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. With seven TextView, four
      // LinearLayout and four View parameters, swapping two of the same type would still compile
      // but wire the wrong views. The cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new FragmentVideoHighlightUgcPromptEditorBinding((ConstraintLayout) rootView,
          bottomBar, binding_cardLayout, characterRecyclerView, discountLabelView, doneView,
          durationSelectView, durationValueView, editTextCountView, editTextView,
          generationModelSelectView, generationModelValueView, moreView, styleSelectView,
          styleValueView, toolbar, xygBalanceView, emptyView, contentLayout, generationModelTagView, generationModelThumbView, interactLayout, xygPriceDivider, xygPriceStrikeView, xygPriceView);
    }
    // getResourceName yields the package:type/entry form, so the message ends with the failing
    // entry, such as id/xyg_balance_view.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.fail("Missing required view with ID: ".concat(missingId));
    // Reached only if Logger2.fail returns normally.
    return null;
  }

  /** Callers read editTextView under the name promptEditText. */
  @NonNull
  public AppCompatEditText getPromptEditText() {
    // Returns the field itself, with no copy and no extra check, so changes made through either
    // name affect the same widget.
    return editTextView;
  }

  /** Callers read rootView under the name rootLayout. */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // Same object getRoot returns, but typed as ConstraintLayout rather than View, so callers need
    // no cast.
    return rootView;
  }

  /** Callers read moreView under the name moreArrowView. */
  @NonNull
  public AppCompatImageView getMoreArrowView() {
    return moreView;
  }

  /** Callers read durationValueView under the name durationView. */
  @NonNull
  public TextView getDurationView() {
    return durationValueView;
  }

  /** Callers read styleValueView under the name styleView. */
  @NonNull
  public TextView getStyleView() {
    return styleValueView;
  }

  /** Callers read editTextCountView under the name textCountView. */
  @NonNull
  public TextView getTextCountView() {
    return editTextCountView;
  }

  /** Callers read generationModelValueView (the chosen model's name) under the name generationModelNameView. */
  @NonNull
  public TextView getGenerationModelNameView() {
    // Like the other aliases, it reads the final field set once by bind, so the result stays the
    // same for the life of this binding.
    return generationModelValueView;
  }
}
