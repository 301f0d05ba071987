/*
 * Wraps the continued chapter item layout, whose root is a single TextView and the only view this
 * binding keeps.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class ItemStory3ChapterContinuedBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Only the first argument is stored; inflate passes the same root for both, so rootView is that
   * text view.
   */
  private ItemStory3ChapterContinuedBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ItemStory3ChapterContinuedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_story3_chapter_continued, parent, false);
    if (rootView == null) {
      Logger2.i("rootView");
      return null;
    }
    // The cast throws ClassCastException if the layout root is not a TextView.
    TextView view = (TextView) rootView;
    return new ItemStory3ChapterContinuedBinding(view, view);
  }
}
