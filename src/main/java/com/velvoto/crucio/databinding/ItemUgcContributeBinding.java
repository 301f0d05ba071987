/*
 * Binds the item_ugc_contribute layout, a FrameLayout whose content is an included story card.
 * inflate builds the tree unattached, finds the include by story_card_layout and lets
 * IncludeContributeDetailStoryBinding.bind resolve the card's own children. It then wraps that
 * nested binding with the root; if the include is absent, it passes the resource name to Logger2.i
 * and returns null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemUgcContributeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final IncludeContributeDetailStoryBinding storyCard;

  private ItemUgcContributeBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeContributeDetailStoryBinding storyCard) {
    this.rootView = rootView;
    this.storyCard = storyCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcContributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ugc_contribute, parent, false);
    int id;
    missingId: {
      id = R.id.story_card_layout;
      View storyCard = ViewBindings.findChildViewById(root, id);
      if (storyCard == null) {
        break missingId;
      }
      // The nested binding owns the lookups inside the card, so this method only checks that the
      // include itself exists.
      IncludeContributeDetailStoryBinding binding_storyCard = IncludeContributeDetailStoryBinding.bind(storyCard);

      return new ItemUgcContributeBinding((FrameLayout) root, binding_storyCard);
    }
    String missingId = root.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
