/*
 * Binds item_discuss_role, a LinearLayout with an avatar and a name view, using an
 * inflate-then-bind pattern. Both inflate overloads build the tree and hand it to bind, which
 * resolves the two children. A missing child makes bind throw NullPointerException naming the
 * first missing id rather than return null. The single-argument inflate inflates with no parent
 * and never attaches.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.velvoto.crucio.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemDiscussRoleBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView nameView;

  private ItemDiscussRoleBinding(LinearLayout rootView,
      SimpleDraweeView avatarView, TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscussRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout
    // attributes on the XML root are not turned into params for the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscussRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView keeps bind working on the layout's own root;
    // inflating attached would return parent instead, and bind would look up the children under
    // parent.
    View root = inflater.inflate(R.layout.item_discuss_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds each kept view by its id in item_discuss_role; a missing one throws with that id's name. */
  @NonNull
  public static ItemDiscussRoleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatarView is checked before name_view, so when both are missing the exception names
      // avatarView.
      id = R.id.avatarView;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }
      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemDiscussRoleBinding((LinearLayout) rootView, avatarView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
