/*
 * Inflates a LinearLayout-rooted feed item made of two included sub-layouts, a moment header and
 * an AI character card, and wraps each in its own binding. For each one, inflate finds the
 * include's root view by ID and passes it to that binding's bind method. A missing include root
 * stops the chain and is logged by name. The attachToParent overload delegates and then optionally
 * adds the root to parent.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import unnamed.Logger2;

public final class ItemMomentFeedAiCharacterBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final IncludeMomentHeaderBinding header;

  public final IncludeMomentFeedAiCharacterCardBinding momentCard;

  private ItemMomentFeedAiCharacterBinding(LinearLayout rootView,
      IncludeMomentHeaderBinding header,
      IncludeMomentFeedAiCharacterCardBinding momentCard) {
    this.rootView = rootView;
    this.header = header;
    this.momentCard = momentCard;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMomentFeedAiCharacterBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_moment_feed_ai_character, parent, false);
    int id;
    missingId: {
      id = R.id.moment_header_layout;
      // Only the include's own root is located here; the views inside it are handled by
      // IncludeMomentHeaderBinding.bind.
      View header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }
      // The header's binding is built before the card is looked up, so its bind runs even when
      // moment_layout turns out to be absent.
      IncludeMomentHeaderBinding binding_header = IncludeMomentHeaderBinding.bind(header);

      id = R.id.moment_layout;
      View momentCard = ViewBindings.findChildViewById(root, id);
      if (momentCard == null) {
        break missingId;
      }
      IncludeMomentFeedAiCharacterCardBinding binding_momentCard = IncludeMomentFeedAiCharacterCardBinding.bind(momentCard);

      return new ItemMomentFeedAiCharacterBinding((LinearLayout) root, binding_header,
          binding_momentCard);
    }
    Logger2.i("Missing required view with ID: " + root.getResources().getResourceName(id));
    return null;
  }

  public static ItemMomentFeedAiCharacterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    ItemMomentFeedAiCharacterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
