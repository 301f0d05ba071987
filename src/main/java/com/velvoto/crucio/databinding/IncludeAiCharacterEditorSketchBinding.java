/*
 * Binds a LinearLayout root whose fifteen named children are looked up one by one in bind. When
 * all are found, they are passed in the same order to the private constructor and stored one per
 * field. Eleven fields use single letters and four plain-View fields use word names. Seven getters
 * expose some of the single-letter fields under other names, so the same view can be reached both
 * ways.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardLinearLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

public final class IncludeAiCharacterEditorSketchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout a;

  @NonNull
  public final ShaderTextView b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final CardFrameLayout d;

  @NonNull
  public final TextView e;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final SkyStateButton g;

  @NonNull
  public final View h;

  @NonNull
  public final CardLinearLayout i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  /**
   * The last four fields are typed as plain View, so callers needing a subclass method must cast;
   * their IDs are searched only after all eleven letter-named ones are found.
   */
  @NonNull
  public final View introView;

  @NonNull
  public final View moreView;

  @NonNull
  public final View ivVideoView;

  @NonNull
  public final View btnDeleteVideo;

  private IncludeAiCharacterEditorSketchBinding(@NonNull LinearLayout a,
      @NonNull ShaderTextView b, @NonNull LinearLayout c, @NonNull CardFrameLayout d,
      @NonNull TextView e, @NonNull RecyclerView f, @NonNull SkyStateButton g, @NonNull View h,
      @NonNull CardLinearLayout i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull View introView, @NonNull View moreView,
      @NonNull View ivVideoView, @NonNull View btnDeleteVideo) {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.introView = introView;
    this.moreView = moreView;
    this.ivVideoView = ivVideoView;
    this.btnDeleteVideo = btnDeleteVideo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return a;
  }

  @NonNull
  public static IncludeAiCharacterEditorSketchBinding bind(@NonNull View view) {
    int id;
    // Each failed lookup breaks out of the block with id still set to the ID that failed, so the
    // log names the first missing view and later IDs are not searched. Example: if everything up
    // to sketch_video_status_view is found but intro_view is missing, the break happens with id ==
    // R.id.intro_view and more_view, sketch_video_view and sketch_video_delete_view are never
    // searched.
    missingId: {
      id = R.id.ai_create_text_view;
      ShaderTextView b = ViewBindings.findChildViewById(view, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.sketch_buttons_layout;
      LinearLayout c = ViewBindings.findChildViewById(view, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.sketch_create_view;
      CardFrameLayout d = ViewBindings.findChildViewById(view, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.sketch_loading_message;
      TextView e = ViewBindings.findChildViewById(view, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.sketch_recycler_view;
      RecyclerView f = ViewBindings.findChildViewById(view, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.sketch_select_view;
      SkyStateButton g = ViewBindings.findChildViewById(view, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.sketch_video_divider_view;
      View h = ViewBindings.findChildViewById(view, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.sketch_video_layout;
      CardLinearLayout i = ViewBindings.findChildViewById(view, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.sketch_video_preview_view;
      TextView j = ViewBindings.findChildViewById(view, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.sketch_video_recreate_view;
      TextView k = ViewBindings.findChildViewById(view, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.sketch_video_status_view;
      TextView l = ViewBindings.findChildViewById(view, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.intro_view;
      View introView = ViewBindings.findChildViewById(view, id);
      if (introView == null) {
        break missingId;
      }

      id = R.id.more_view;
      View moreView = ViewBindings.findChildViewById(view, id);
      if (moreView == null) {
        break missingId;
      }

      // The video view and its delete view come last in the search order, so a missing delete view
      // is reported only after all fourteen earlier lookups have succeeded.
      id = R.id.sketch_video_view;
      View ivVideoView = ViewBindings.findChildViewById(view, id);
      if (ivVideoView == null) {
        break missingId;
      }

      id = R.id.sketch_video_delete_view;
      View btnDeleteVideo = ViewBindings.findChildViewById(view, id);
      if (btnDeleteVideo == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; the cast throws
      // ClassCastException if the passed view is not a LinearLayout.
      return new IncludeAiCharacterEditorSketchBinding((LinearLayout) view, b, c, d, e, f, g, h,
          i, j, k, l, introView, moreView, ivVideoView, btnDeleteVideo);
    }
    // Reached only through a break; the method then returns null, so callers must check for it.
    Logger2.i("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /** Callers read f under the name recyclerView. */
  @NonNull
  public RecyclerView getRecyclerView() {
    return f;
  }

  /** Callers read b under the name titleView. */
  @NonNull
  public ShaderTextView getTitleView() {
    return b;
  }

  /** Callers read d (sketch_create_view) under the name createView. */
  @NonNull
  public CardFrameLayout getCreateView() {
    return d;
  }

  /** Callers read k under the name refreshView. */
  @NonNull
  public TextView getRefreshView() {
    return k;
  }

  /** Callers read i under the name viewVideoHolder. */
  @NonNull
  public CardLinearLayout getViewVideoHolder() {
    return i;
  }

  /** Callers read l (sketch_video_status_view) under the name textVideoHint. */
  @NonNull
  public TextView getTextVideoHint() {
    return l;
  }

  /** Callers read j (sketch_video_preview_view) under the name btnAudition. */
  @NonNull
  public TextView getBtnAudition() {
    return j;
  }
}
