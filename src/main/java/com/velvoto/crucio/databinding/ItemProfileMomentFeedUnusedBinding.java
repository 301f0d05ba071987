/*
 * Binds an inflated feed item that has a SkyStateButton and no moment card or placeholder click
 * view, six children in all besides the root. inflate creates the tree and hands it to bind, which
 * checks each child in turn and throws on the first absent one, naming it. Header and sign are
 * stored as bindings of their included layouts. Apart from getRoot, no getters are defined, so
 * callers use the public fields directly.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kwad.sdk.R;

import li.etc.skywidget.button.SkyStateButton;

public final class ItemProfileMomentFeedUnusedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  /**
   * SkyStateButton child, looked up second, right after the checkbox.
   */
  @NonNull
  public final SkyStateButton button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final IncludeProfileMomentHeaderBinding header;

  @NonNull
  public final IncludeProfileMomentSignBinding sign;

  @NonNull
  public final View spacer;

  /**
   * Called only from bind, once all six children are known to exist.
   */
  private ItemProfileMomentFeedUnusedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView checkbox, @NonNull SkyStateButton button,
      @NonNull LinearLayout content, @NonNull IncludeProfileMomentHeaderBinding header,
      @NonNull IncludeProfileMomentSignBinding sign, @NonNull View spacer) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.button = button;
    this.content = content;
    this.header = header;
    this.sign = sign;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMomentFeedUnusedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the item root itself is returned for bind.
    View root = inflater.inflate(2131559320, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMomentFeedUnusedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Found by id and typed by the assignment, so the view under this id must be a
      // SkyStateButton.
      id = 2131362643;
      SkyStateButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131364120;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = 2131364126;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is wrapped in its own binding and stored in that form.
      IncludeProfileMomentHeaderBinding binding_header = IncludeProfileMomentHeaderBinding.bind(header);

      id = 2131364130;
      View sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }
      IncludeProfileMomentSignBinding binding_sign = IncludeProfileMomentSignBinding.bind(sign);

      id = 2131364405;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so bind accepts only a root of that type.
      return new ItemProfileMomentFeedUnusedBinding((FrameLayout) rootView, checkbox, button,
          content, binding_header, binding_sign, spacer);
    }
    // id holds the value from the last step reached; for example, if the button is absent,
    // 2131362643 is resolved to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
