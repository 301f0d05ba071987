/*
 * Binds a LinearLayout root that contains one included profile card. bind finds the root of the
 * included card by id and hands it to IncludeProfileCardBinding.bind, then keeps the nested
 * binding in profileCard. An absent include root throws a NullPointerException naming the id, and
 * failures inside the nested bind propagate unchanged.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeProfileCardLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeProfileCardBinding profileCard;

  private IncludeProfileCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeProfileCardBinding profileCard) {
    this.rootView = rootView;
    this.profileCard = profileCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131364329;
      View profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      // The nested bind receives the included view as its own root, so its lookups stay inside
      // that subtree, and it requires that view to be a ProfileCardLayout.
      IncludeProfileCardBinding binding_profileCard = IncludeProfileCardBinding.bind(profileCard);

      return new IncludeProfileCardLayoutBinding((LinearLayout) rootView, binding_profileCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
