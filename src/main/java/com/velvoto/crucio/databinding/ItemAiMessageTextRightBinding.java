/*
 * Binds a FrameLayout-rooted message row to its checkbox image, content frame, text view and
 * avatar image. This is the set used by ItemAiMessageTextLeftBinding without its action bar and
 * four icons. inflate builds the tree and passes it to bind, which checks the four children in
 * order and throws NullPointerException naming the first absent id.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kwad.sdk.R;

public final class ItemAiMessageTextRightBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SimpleDraweeView avatarView;

  private ItemAiMessageTextRightBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkbox,
      @NonNull FrameLayout contentLayout, @NonNull TextView textView, @NonNull SimpleDraweeView avatarView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiMessageTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new root rather than parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131559075, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiMessageTextRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with checkbox present and contentLayout absent, id is left at the content frame's
    // id, and the text view and avatar are never looked up.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = com.bytedance.msdk.adapter.BaiduMobAds.R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131365401;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.velvoto.crucio.R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ItemAiMessageTextRightBinding((FrameLayout) rootView, checkbox, contentLayout,
          textView, avatarView);
    }
    // id names the child whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
