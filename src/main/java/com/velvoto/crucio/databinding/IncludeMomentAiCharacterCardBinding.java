/*
 * Holds typed references to five views under a CardFrameLayout root: an arrow icon, an avatar
 * image, description and name texts, and an action button. bind looks up the children in a fixed
 * order and returns null after logging the resource name of the first one that is absent.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeMomentAiCharacterCardBinding implements ViewBinding {
  public final CardFrameLayout rootView;

  public final AppCompatImageView arrowView;

  public final SimpleDraweeView avatarView;

  public final TextView descView;

  public final TextView nameView;

  public final SkyStateButton actionView;

  private IncludeMomentAiCharacterCardBinding(CardFrameLayout rootView,
      AppCompatImageView arrowView, SimpleDraweeView avatarView,
      TextView descView, TextView nameView, SkyStateButton actionView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.avatarView = avatarView;
    this.descView = descView;
    this.nameView = nameView;
    this.actionView = actionView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static IncludeMomentAiCharacterCardBinding bind(View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the missing child.
    int id;
    // The first missing child breaks out to the error report below.
    missingId: {
      id = R.id.arrow_view;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      SimpleDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.action_view;
      // A view at action_view that is not a SkyStateButton makes this assignment throw
      // ClassCastException rather than break out.
      SkyStateButton actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // Built only when all five children exist; the cast throws for a root that is not a
      // CardFrameLayout.
      return new IncludeMomentAiCharacterCardBinding((CardFrameLayout) rootView, arrowView,
          avatarView, descView, nameView, actionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Callers must handle a null result.
    return null;
  }
}
