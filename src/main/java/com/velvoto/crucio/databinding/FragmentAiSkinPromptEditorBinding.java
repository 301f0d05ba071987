/*
 * Holds typed references to the views of the AI skin prompt editor screen, whose root is a
 * FrameLayout. bind looks up each required id beneath that root in order and returns a filled
 * binding when all are found. Otherwise it logs the resource name of the first missing id and
 * returns null. The private constructor copies the found views into public final fields, and four
 * getters hand out some of those fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class FragmentAiSkinPromptEditorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShaderTextView aiCreateTextView;

  @NonNull
  public final CardFrameLayout aiCreateView;

  /**
   * Reachable both as this field and through getSubmitButton; both give the same object.
   */
  @NonNull
  public final CyveNia checkbox;

  @NonNull
  public final TextView countView;

  /**
   * The field and getDescInput refer to one EditText, so text set through either is seen through
   * the other.
   */
  @NonNull
  public final EditText editorView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final SkyStateButton priceView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so button-specific calls need a cast; it is the last id bind checks.
   */
  @NonNull
  public final View saveButton;

  /**
   * Private; only bind calls it, after checking each argument for null. countView and messageView
   * are both TextView, so the argument order in that call must match this list or the two would
   * silently swap.
   */
  private FragmentAiSkinPromptEditorBinding(@NonNull FrameLayout rootView,
      @NonNull ShaderTextView aiCreateTextView, @NonNull CardFrameLayout aiCreateView,
      @NonNull CyveNia checkbox, @NonNull TextView countView, @NonNull EditText editorView,
      @NonNull SimpleDraweeView imageView, @NonNull TextView messageView,
      @NonNull SkyStateButton priceView, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull View saveButton) {
    this.rootView = rootView;
    this.aiCreateTextView = aiCreateTextView;
    this.aiCreateView = aiCreateView;
    this.checkbox = checkbox;
    this.countView = countView;
    this.editorView = editorView;
    this.imageView = imageView;
    this.messageView = messageView;
    this.priceView = priceView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null on any missing view. The root must be a FrameLayout, or the final cast throws
   * ClassCastException once all lookups pass.
   */
  public static FragmentAiSkinPromptEditorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run alphabetically by id, except save_button, which is checked last after toolbar.
      // With both checkbox and save_button missing, only checkbox is logged.
      id = R.id.ai_create_text_view;
      ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateTextView == null) {
        break missingId;
      }

      id = R.id.ai_create_view;
      CardFrameLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
      if (aiCreateView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CyveNia checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.editor_view;
      EditText editorView = ViewBindings.findChildViewById(rootView, id);
      if (editorView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.message_view;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.price_view;
      SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.save_button;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reaching here means all eleven lookups returned non-null views.
      return new FragmentAiSkinPromptEditorBinding((FrameLayout) rootView, aiCreateTextView,
          aiCreateView, checkbox, countView, editorView, imageView, messageView, priceView,
          scrollView, toolbar, saveButton);
    }
    // getResourceName maps the failing id to its full resource name, so the log names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // The caller receives null and must handle it; no exception is thrown for a missing view.
    return null;
  }

  /** Callers read aiCreateTextView under the name createTextView. */
  @NonNull
  public ShaderTextView getCreateTextView() {
    return aiCreateTextView;
  }

  /** Callers read editorView under the name descInput. */
  @NonNull
  public EditText getDescInput() {
    return editorView;
  }

  /** Callers read checkbox, whose activated state is the polish-prompt flag sent with the submit, under the name submitButton. */
  @NonNull
  public CyveNia getSubmitButton() {
    return checkbox;
  }

  /** Callers read aiCreateView under the name createView. */
  @NonNull
  public CardFrameLayout getCreateView() {
    return aiCreateView;
  }
}
