/*
 * Inflates the item_index2_module_story_waterfall layout and keeps its LinearLayout root and seven
 * child views found by id. inflate looks the views up in a fixed order and returns null, after
 * logging the resource name of the first id not found, so a binding it returns always has every
 * field set. The private constructor only stores what inflate found.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;


import li.etc.unicorn.widget.UniExView;

import unnamed.Logger2;

public final class ItemIndex2ModuleStoryWaterfallBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView aiifLabelView;

  public final TextView descView;

  public final SimpleDraweeView imageView;

  public final TextView interactionTypeView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final UniExView trackEventView;

  private ItemIndex2ModuleStoryWaterfallBinding(LinearLayout rootView,
      TextView aiifLabelView, TextView descView,
      SimpleDraweeView imageView, TextView interactionTypeView,
      TextView subtitleView, TextView titleView,
      UniExView trackEventView) {
    this.rootView = rootView;
    this.aiifLabelView = aiifLabelView;
    this.descView = descView;
    this.imageView = imageView;
    this.interactionTypeView = interactionTypeView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.trackEventView = trackEventView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemIndex2ModuleStoryWaterfallBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot false returns the item root itself, which the LinearLayout cast below relies
    // on.
    View rootView = inflater.inflate(R.layout.item_index2_module_story_waterfall, parent, false);
    int id;
    // Each null lookup breaks out with id still holding that lookup's id; if aiif_label_view
    // through interaction_type_view exist but subtitle_view does not, the log names subtitle_view.
    missingId: {
      id = R.id.aiif_label_view;
      TextView aiifLabelView = ViewBindings.findChildViewById(rootView, id);
      if (aiifLabelView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.image_view;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.interaction_type_view;
      TextView interactionTypeView = ViewBindings.findChildViewById(rootView, id);
      if (interactionTypeView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.track_event_view;
      UniExView trackEventView = ViewBindings.findChildViewById(rootView, id);
      if (trackEventView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ItemIndex2ModuleStoryWaterfallBinding((LinearLayout) rootView, aiifLabelView,
          descView, imageView, interactionTypeView, subtitleView, titleView, trackEventView);
    }
    // Converts the failing numeric id to its package:id/entry name for the log.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    // Null signals the missing view, so callers must check the result.
    return null;
  }
}
