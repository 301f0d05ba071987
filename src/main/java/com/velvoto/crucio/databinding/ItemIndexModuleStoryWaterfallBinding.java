/*
 * Gives typed access to the views of one waterfall-style story item, whose root is a LinearLayout.
 * inflate builds the layout from a resource, adds it to the parent only when asked, and hands the
 * root to bind. bind looks up eleven descendants by id in a fixed order; if any is missing it
 * throws, naming that id, otherwise it passes them all to the private constructor. The fields are
 * final, and the two getters at the end expose draweeView and uniExView under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import com.velvoto.crucio.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.unicorn.widget.UniExView;

public final class ItemIndexModuleStoryWaterfallBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final UniExView uniExView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView interactionTypeView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Only bind calls this constructor, and only once every lookup has found its view, which is why
   * every parameter is non-null.
   */
  private ItemIndexModuleStoryWaterfallBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView draweeView,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull UniExView uniExView, @NonNull TextView desc, @NonNull TextView name, @NonNull TextView interactionTypeView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.draweeView = draweeView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.uniExView = uniExView;
    this.desc = desc;
    this.name = name;
    this.interactionTypeView = interactionTypeView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexModuleStoryWaterfallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; when attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(2131559229, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexModuleStoryWaterfallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return, to the exception code after
    // it.
    missingId: {
      id = 2131361981;
      // The lookup covers only descendants of rootView, not rootView itself, and yields null when
      // nothing matches.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362643;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363099;
      SimpleDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = 2131363122;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131365225;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131365304;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131365344;
      UniExView uniExView = ViewBindings.findChildViewById(rootView, id);
      if (uniExView == null) {
        break missingId;
      }

      // The remaining four ids use R.id constants, but each still updates id before its lookup so
      // a failure can be named.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookups: draweeView is the third lookup
      // but the second argument after the root.
      return new ItemIndexModuleStoryWaterfallBinding((LinearLayout) rootView, draweeView,
          textView, textView2, textView3, textView4, textView5, uniExView, desc, name, interactionTypeView, subtitleView);
    }
    // id still holds the value set just before the failing lookup, so the message names only the
    // first missing view; views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read draweeView under the name cover. */
  @NonNull
  public SimpleDraweeView getCover() {
    return draweeView;
  }

  /** Callers read uniExView under the name trackEventView. */
  @NonNull
  public UniExView getTrackEventView() {
    return uniExView;
  }
}
