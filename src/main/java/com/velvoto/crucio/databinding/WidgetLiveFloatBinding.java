/*
 * Binds a floating live widget inside a caller-given parent. It holds a PAG animation view, two
 * marquee span text views and an overlay view. inflate attaches the layout to parent and binds
 * from parent, which therefore serves as the root. bind resolves the four children in a fixed
 * order and throws with the name of the first id it cannot find. getMarqueeTextView1 and
 * getMarqueeTextView2 return titleText and subtitleText under the names callers use.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.live.view.MarqueeDraweeSpanTextView;

import org.libpag.PAGImageView;

public final class WidgetLiveFloatBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PAGImageView animationView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final MarqueeDraweeSpanTextView subtitleText;

  @NonNull
  public final MarqueeDraweeSpanTextView titleText;

  /**
   * Parameters follow bind's order (animationView, titleText, subtitleText, overlayView). The two
   * marquee views share a type, so swapping them would compile and exchange the two lines.
   */
  private WidgetLiveFloatBinding(@NonNull View rootView, @NonNull PAGImageView animationView,
      @NonNull MarqueeDraweeSpanTextView titleText,
      @NonNull MarqueeDraweeSpanTextView subtitleText, @NonNull View overlayView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.overlayView = overlayView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLiveFloatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check turns a null parent into an immediate
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated content to parent; the return value is unused because bind starts from
    // parent.
    inflater.inflate(2131559797, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetLiveFloatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = 2131362070;
      // The result is cast to PAGImageView on assignment, so a view of another type at this id
      // throws ClassCastException.
      PAGImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131363921;
      MarqueeDraweeSpanTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363922;
      MarqueeDraweeSpanTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364890;
      // overlayView is typed as plain View, so any view with this id satisfies the lookup.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new WidgetLiveFloatBinding(rootView, animationView, titleText, subtitleText,
          overlayView);
    }
    // The resource name gives the message a readable "package:type/name" instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read titleText under the name marqueeTextView1. */
  @NonNull
  public MarqueeDraweeSpanTextView getMarqueeTextView1() {
    return titleText;
  }

  /** Callers read subtitleText, the second marquee line that takes over from the first, under the name marqueeTextView2. */
  @NonNull
  public MarqueeDraweeSpanTextView getMarqueeTextView2() {
    return subtitleText;
  }
}
