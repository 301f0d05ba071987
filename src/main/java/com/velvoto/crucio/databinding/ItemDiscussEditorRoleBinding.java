/*
 * Binds item_discuss_editor_role, a CardLinearLayout holding an avatar and a name text. The
 * two-argument inflate does the lookups and, after logging, returns null when either child is
 * absent. The three-argument inflate reuses it and, when asked, adds the new root to parent
 * itself.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.skywidget.cardlayout.CardLinearLayout;

import unnamed.Logger2;

public final class ItemDiscussEditorRoleBinding implements ViewBinding {
  public final CardLinearLayout rootView;

  public final SimpleDraweeView avatarView;

  public final TextView nameView;

  private ItemDiscussEditorRoleBinding(CardLinearLayout rootView,
      SimpleDraweeView avatarView, TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemDiscussEditorRoleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The root is inflated detached so that the three-argument overload alone chooses whether to
    // attach it.
    View rootView = inflater.inflate(R.layout.item_discuss_editor_role, parent, false);
    int id;
    missingId: {
      // The avatar is checked first, so when both children are absent the log names avatar_view.
      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemDiscussEditorRoleBinding((CardLinearLayout) rootView, avatarView, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /**
   * Attaching happens through addView after inflation rather than through the inflater, so the
   * root joins the end of parent's children carrying the layout params the inflater built from
   * parent.
   */
  public static ItemDiscussEditorRoleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemDiscussEditorRoleBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }

  /** Callers read nameView under the name roleNameTextView. */
  public TextView getRoleNameTextView() {
    return nameView;
  }
}
