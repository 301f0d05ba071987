/*
 * Binds the item_ai_tts_voice layout: a FrameLayout root with a name text, age, gender, style and
 * description buttons, a check image, a play-state view and a divider. inflate builds the layout
 * detached and looks up the eight child IDs in order. It returns a binding holding all of them, or
 * logs the first missing ID and returns null. The three-argument inflate wraps this and optionally
 * attaches the root.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;


import com.velvoto.crucio.ui.media.audio.SimplePlayStateView;

import li.etc.skywidget.button.SkyStateButton;

import unnamed.Logger2;

/**
 * Each field is set once by the private constructor from a successful lookup in inflate and never
 * changes afterwards.
 */
public final class ItemAiTtsVoiceBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it has this type only because inflate casts the inflated layout
   * root to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkyStateButton ageView;

  @NonNull
  public final AppCompatImageView checkView;

  @NonNull
  public final SkyStateButton descView;

  @NonNull
  public final View divider;

  @NonNull
  public final SkyStateButton genderView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final SimplePlayStateView statusView;

  @NonNull
  public final SkyStateButton styleView;

  /**
   * Private; inflate calls it only after all eight lookups succeed, so no argument reaching it is
   * null.
   */
  private ItemAiTtsVoiceBinding(@NonNull FrameLayout rootView, @NonNull SkyStateButton ageView,
      @NonNull AppCompatImageView checkView, @NonNull SkyStateButton descView,
      @NonNull View divider, @NonNull SkyStateButton genderView, @NonNull TextView nameView,
      @NonNull SimplePlayStateView statusView, @NonNull SkyStateButton styleView) {
    this.rootView = rootView;
    this.ageView = ageView;
    this.checkView = checkView;
    this.descView = descView;
    this.divider = divider;
    this.genderView = genderView;
    this.nameView = nameView;
    this.statusView = statusView;
    this.styleView = styleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passing false to the inflater leaves parent unchanged; parent only shapes the root's layout
   * parameters.
   */
  public static ItemAiTtsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_ai_tts_voice, parent, false);
    // Holds the ID currently being looked up; after a break it is the ID that failed.
    int id;
    // A null lookup breaks out at once, so the log names only the first missing view. For example,
    // without gender_view, the four earlier lookups succeed and name_view, status_view and
    // style_view are never searched.
    missingId: {
      id = R.id.age_view;
      SkyStateButton ageView = ViewBindings.findChildViewById(root, id);
      if (ageView == null) {
        break missingId;
      }

      id = R.id.check_view;
      AppCompatImageView checkView = ViewBindings.findChildViewById(root, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.desc_view;
      SkyStateButton descView = ViewBindings.findChildViewById(root, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as a plain View, so any view type with this ID passes the lookup without a cast
      // failure.
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gender_view;
      SkyStateButton genderView = ViewBindings.findChildViewById(root, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(root, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.status_view;
      SimplePlayStateView statusView = ViewBindings.findChildViewById(root, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.style_view;
      SkyStateButton styleView = ViewBindings.findChildViewById(root, id);
      if (styleView == null) {
        break missingId;
      }

      // All eight views were found; the root cast requires the layout's top element to be a
      // FrameLayout or a subclass.
      return new ItemAiTtsVoiceBinding((FrameLayout) root, ageView, checkView, descView, divider,
          genderView, nameView, statusView, styleView);
    }
    // Reached only after a break; resolves the numeric ID to its resource name for the log
    // message.
    String missingId = root.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // Missing views are reported by a null result, not an exception.
    return null;
  }

  /**
   * Builds the binding detached, then adds its root to parent when attachToParent is true; parent
   * must not be null in that case.
   */
  @NonNull
  public static ItemAiTtsVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    ItemAiTtsVoiceBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
