/*
 * Binds the fragment layout for creating an AI character sketch: bind looks up twelve required
 * child views by resource ID under a FrameLayout root. Only when every lookup succeeds does it
 * pass them all to the private constructor, whose fields then give callers typed access without
 * further searching. If a view is absent, bind reports the missing ID's resource name through
 * Logger2.report and returns null instead of a binding.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class FragmentAiCharacterSketchCreateBinding implements ViewBinding {
  /**
   * The layout's outer view, returned by getRoot; it is the view handed to bind itself, cast
   * rather than found among its children.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShaderTextView aiCreateTextView;

  @NonNull
  public final CardFrameLayout aiCreateView;

  @NonNull
  public final TextView buyVipDescView;

  @NonNull
  public final SkyStateButton buyVipView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final EditText editorView;

  @NonNull
  public final AppStyleButton pickPhotoView;

  @NonNull
  public final SkyStateButton priceView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CardLinearLayout vipLayout;

  /**
   * Private, so instances come only from bind after each view has been checked as non-null; it
   * only stores references.
   */
  private FragmentAiCharacterSketchCreateBinding(@NonNull FrameLayout rootView,
      @NonNull ShaderTextView aiCreateTextView, @NonNull CardFrameLayout aiCreateView,
      @NonNull TextView buyVipDescView, @NonNull SkyStateButton buyVipView,
      @NonNull TextView countView, @NonNull EditText editorView,
      @NonNull AppStyleButton pickPhotoView, @NonNull SkyStateButton priceView,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull CardLinearLayout vipLayout) {
    this.rootView = rootView;
    this.aiCreateTextView = aiCreateTextView;
    this.aiCreateView = aiCreateView;
    this.buyVipDescView = buyVipDescView;
    this.buyVipView = buyVipView;
    this.countView = countView;
    this.editorView = editorView;
    this.pickPhotoView = pickPhotoView;
    this.priceView = priceView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must check the result for null before touching any field, because a missing view
   * yields null rather than an exception.
   */
  public static FragmentAiCharacterSketchCreateBinding bind(@NonNull View rootView) {
    // Each step assigns this before searching, so after a break it names exactly the view that was
    // not found.
    int id;
    // Breaking out of this labeled block is the single failure path: it skips the constructor and
    // falls through to the reporting code. Only the first missing view in this order is reported,
    // since later lookups never run.
    missingId: {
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

      id = R.id.buy_vip_desc_view;
      TextView buyVipDescView = ViewBindings.findChildViewById(rootView, id);
      if (buyVipDescView == null) {
        break missingId;
      }

      id = R.id.buy_vip_view;
      SkyStateButton buyVipView = ViewBindings.findChildViewById(rootView, id);
      if (buyVipView == null) {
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

      id = R.id.pick_photo_view;
      AppStyleButton pickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoView == null) {
        break missingId;
      }

      id = R.id.price_view;
      SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.vip_layout;
      CardLinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast throws ClassCastException if
      // the root passed in is not a FrameLayout.
      return new FragmentAiCharacterSketchCreateBinding((FrameLayout) rootView, aiCreateTextView,
          aiCreateView, buyVipDescView, buyVipView, countView, editorView, pickPhotoView, priceView,
          recyclerView, scrollView, toolbar, vipLayout);
    }
    // Example: if editor_view is absent, the five earlier lookups succeed, id stays at
    // R.id.editor_view, and getResourceName gives a name ending in id/editor_view, which is
    // appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
