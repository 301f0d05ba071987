/*
 * Gives typed access to a dialog layout's ConstraintLayout root and ten views below it: text
 * views, image views, a progress bar and a seek bar. bind resolves them all from the inflated root
 * in a fixed order, or throws for the first id it cannot find. Six accessor methods return some of
 * the same fields under other names, so a field and its accessor refer to one view object.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.fusion.R;

public final class DialogLiveBackgroundMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final AppCompatImageView playImage;

  /**
   * Typed as AppCompatImageView: the layout must place an image view under this id, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView positionText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPosition;

  /**
   * Holds the layout's SeekBar; getSeekBar returns this same reference.
   */
  @NonNull
  public final SeekBar tvTitle;

  @NonNull
  public final AppCompatImageView volumeSlider;

  private DialogLiveBackgroundMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull AppCompatImageView ivPhoto, @NonNull TextView durationText,
      @NonNull AppCompatImageView playImage, @NonNull AppCompatImageView positionText,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDuration, @NonNull TextView tvPosition,
      @NonNull SeekBar tvTitle, @NonNull AppCompatImageView volumeSlider) {
    this.rootView = rootView;
    this.author = author;
    this.ivPhoto = ivPhoto;
    this.durationText = durationText;
    this.playImage = playImage;
    this.positionText = positionText;
    this.progressBar = progressBar;
    this.tvDuration = tvDuration;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
    this.volumeSlider = volumeSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Four TextViews and four AppCompatImageViews are matched only by id, so the argument order in
   * the constructor call must mirror the parameter list. A swap between two views of the same type
   * would compile and silently cross them.
   */
  @NonNull
  public static DialogLiveBackgroundMusicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    missingId: {
      id = 2131362004;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = 2131362335;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = 2131362477;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131364273;
      AppCompatImageView playImage = ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = 2131364287;
      AppCompatImageView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      // Unlike the other steps, this id comes from the imported R class, so it has to name a view
      // that exists inside this layout for the lookup to succeed.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131365188;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = 2131365220;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = 2131365521;
      SeekBar tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131365522;
      AppCompatImageView volumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even after all ten lookups pass.
      return new DialogLiveBackgroundMusicBinding((ConstraintLayout) rootView, author, ivPhoto,
          durationText, playImage, positionText, progressBar, tvDuration, tvPosition, tvTitle,
          volumeSlider);
    }
    // id is the value assigned just before the failing lookup, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read tvTitle under the name seekBar. */
  @NonNull
  public SeekBar getSeekBar() {
    // Returns the field itself, so state set through getSeekBar and through tvTitle lands on the
    // same SeekBar.
    return tvTitle;
  }

  /** Callers read author under the name titleText. */
  @NonNull
  public TextView getTitleText() {
    return author;
  }

  /** Callers read tvPosition under the name timeText. */
  @NonNull
  public TextView getTimeText() {
    return tvPosition;
  }

  /** Callers read playImage under the name nextImage. */
  @NonNull
  public AppCompatImageView getNextImage() {
    return playImage;
  }

  /** Callers read ivPhoto under the name coverImage. */
  @NonNull
  public AppCompatImageView getCoverImage() {
    return ivPhoto;
  }

  /** Callers read volumeSlider under the name moreImage. */
  @NonNull
  public AppCompatImageView getMoreImage() {
    return volumeSlider;
  }
}
