/*
 * Holds typed references to the root card layout and six views inside it. The static bind method
 * looks up each child by id under a given root view. If every lookup succeeds, it returns an
 * instance whose final fields expose those views. If any lookup fails, it throws instead. The
 * constructor is private, so bind is the only way to get an instance, and two extra getters return
 * existing fields under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import com.velvoto.crucio.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class IncludeAiCardCollectionBinding implements ViewBinding {
  @NonNull
  public final CardRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView chapterView;

  /**
   * Stores the views exactly as bind found them, with no checks of its own, so the non-null
   * guarantees rest on bind's lookups.
   */
  private IncludeAiCardCollectionBinding(@NonNull CardRelativeLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull TextView secondText,
      @NonNull SimpleDraweeView simpleDraweeView, @NonNull TextView textView,
      @NonNull TextView titleTextView, @NonNull TextView chapterView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.secondText = secondText;
    this.simpleDraweeView = simpleDraweeView;
    this.textView = textView;
    this.titleTextView = titleTextView;
    this.chapterView = chapterView;
  }

  @Override
  @NonNull
  public CardRelativeLayout getRoot() {
    // Returns the card layout that was passed to bind, not a separate parent wrapping it.
    return rootView;
  }

  @NonNull
  public static IncludeAiCardCollectionBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this labeled block early, skipping the return. At that point id still
    // holds the id whose lookup just came back null, which the code after the block uses for the
    // message.
    missingId: {
      id = 2131362067;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362430;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362591;
      SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDraweeView == null) {
        break missingId;
      }

      id = 2131362643;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131365123;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.chapter_view;
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a CardRelativeLayout; any other root type fails
      // here with a ClassCastException after all six lookups have succeeded.
      return new IncludeAiCardCollectionBinding((CardRelativeLayout) rootView, imageView,
          secondText, simpleDraweeView, textView, titleTextView, chapterView);
    }
    // Turns the numeric id into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read simpleDraweeView under the name avatarView. */
  @NonNull
  public SimpleDraweeView getAvatarView() {
    return simpleDraweeView;
  }

  /** Callers read titleTextView under the name thirdText. */
  @NonNull
  public TextView getThirdText() {
    return titleTextView;
  }
}
