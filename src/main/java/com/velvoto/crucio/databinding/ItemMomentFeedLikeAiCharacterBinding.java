/*
 * Binds the item_moment_feed_like_ai_character layout: a LinearLayout root with a header include
 * and an AI character card include. bind resolves the header first and then the card, passing each
 * view it finds to that include binding's own bind. It throws an exception naming the first id it
 * cannot find.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

public final class ItemMomentFeedLikeAiCharacterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludeMomentHeaderBinding headerInclude;

  /**
   * Bound from the view with id contentInclude, not cardInclude, so layout changes must keep that
   * id.
   */
  @NonNull
  public final IncludeMomentFeedAiCharacterCardBinding cardInclude;

  private ItemMomentFeedLikeAiCharacterBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMomentHeaderBinding headerInclude,
      @NonNull IncludeMomentFeedAiCharacterCardBinding cardInclude) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.cardInclude = cardInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentFeedLikeAiCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is added to parent by hand only when asked, so bind always gets the item's
    // own root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_moment_feed_like_ai_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentFeedLikeAiCharacterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IncludeMomentHeaderBinding binding_headerInclude = IncludeMomentHeaderBinding.bind(headerInclude);

      // The card's id is contentInclude. Setting id before the lookup lets the error path report
      // that name if the view is absent.
      id = R.id.contentInclude;
      View cardInclude = ViewBindings.findChildViewById(rootView, id);
      if (cardInclude == null) {
        break missingId;
      }
      IncludeMomentFeedAiCharacterCardBinding binding_cardInclude = IncludeMomentFeedAiCharacterCardBinding.bind(cardInclude);

      return new ItemMomentFeedLikeAiCharacterBinding((LinearLayout) rootView, binding_headerInclude,
          binding_cardInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
