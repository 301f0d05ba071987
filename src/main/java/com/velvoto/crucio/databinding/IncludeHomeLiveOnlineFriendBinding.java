/*
 * Holds the root and the single text view of a small included block. bind looks up
 * online_friend_text under the given root and throws an exception naming that id when it is
 * absent. Otherwise it wraps the root, which must be a FrameLayout, together with the text view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class IncludeHomeLiveOnlineFriendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView onlineFriendText;

  private IncludeHomeLiveOnlineFriendBinding(@NonNull FrameLayout rootView,
      @NonNull TextView onlineFriendText) {
    this.rootView = rootView;
    this.onlineFriendText = onlineFriendText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeLiveOnlineFriendBinding bind(@NonNull View rootView) {
    // With only one view to find, the id is passed directly and no id variable needs tracking.
    TextView onlineFriendText = ViewBindings.findChildViewById(rootView, R.id.online_friend_text);
    if (onlineFriendText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.online_friend_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new IncludeHomeLiveOnlineFriendBinding((FrameLayout) rootView, onlineFriendText);
  }

  /** Callers read onlineFriendText under the name textView. */
  @NonNull
  public TextView getTextView() {
    return onlineFriendText;
  }
}
