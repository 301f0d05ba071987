/*
 * Holds typed references to a FrameLayout-rooted item layout with an avatar image and three text
 * views. inflate builds the layout and passes it to bind. bind resolves the four children in a
 * fixed order and either returns a binding or throws with the resource name of the first absent
 * one. The constructor is private, so callers outside the class get instances only through these
 * two methods.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemLiveBalanceDetailedPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private ItemLiveBalanceDetailedPageBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBalanceDetailedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent-derived layout params but unattached; it is attached only
    // by the addView below, which needs a non-null parent.
    View root = inflater.inflate(2131559165, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBalanceDetailedPageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the code after the labeled block can name whichever view
    // caused the break.
    int id;
    missingId: {
      id = 2131362065;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363038;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131365177;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The same numeric id is read as subtitleText or priceText in the decoration store bindings;
      // each layout resolves it separately because the search stays below its own rootView.
      id = 2131365188;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new ItemLiveBalanceDetailedPageBinding((FrameLayout) rootView, avatarImage, firstText,
          secondText, thirdText);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
