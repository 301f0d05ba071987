/*
 * Inflates the story share introduction layout, a LinearLayout, and binds its introduction text
 * view. Only a two-argument inflate exists, so the root is never attached here and the caller must
 * add it to a parent itself. A missing introduction_view is logged by resource name and produces
 * null.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStoryShareIntroBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView introductionView;

  private ItemStoryShareIntroBinding(LinearLayout rootView,
      TextView introductionView) {
    this.rootView = rootView;
    this.introductionView = introductionView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemStoryShareIntroBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_story_share_intro, parent, false);
    int id;
    missingId: {
      id = R.id.introduction_view;
      TextView introductionView = ViewBindings.findChildViewById(root, id);
      if (introductionView == null) {
        break missingId;
      }

      // Reached only when introduction_view was found; the cast assumes the layout root is a
      // LinearLayout.
      return new ItemStoryShareIntroBinding((LinearLayout) root, introductionView);
    }
    Logger2.error("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    return null;
  }
}
