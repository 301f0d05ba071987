/*
 * Holds typed references to the views of an audio comment layout: a label, an action image, an
 * audio wave view, an avatar, a progress bar, a card layout, and an included main-comment section
 * with its own binding. bind walks the root's children in a fixed order and turns the included
 * section into an IncludeStoryDialogCommentMainBinding as soon as it is found. If any view is
 * absent, it throws a NullPointerException naming the first missing id. Callers get final fields,
 * getRoot, and a second accessor for the included section.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.msdk.adapter.BaiduMobAds.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.media.audio.DialogAudioWaveView;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

public final class FragmentStoryDialogAudioCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final SkyStateImageView actionImage;

  @NonNull
  public final DialogAudioWaveView waveView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final IncludeStoryDialogCommentMainBinding mainComment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardFrameLayout cardLayout;

  private FragmentStoryDialogAudioCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label, @NonNull SkyStateImageView actionImage,
      @NonNull DialogAudioWaveView waveView, @NonNull SimpleDraweeView avatar,
      @NonNull IncludeStoryDialogCommentMainBinding mainComment, @NonNull ProgressBar progressBar,
      @NonNull CardFrameLayout cardLayout) {
    this.rootView = rootView;
    this.label = label;
    this.actionImage = actionImage;
    this.waveView = waveView;
    this.avatar = avatar;
    this.mainComment = mainComment;
    this.progressBar = progressBar;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDialogAudioCommentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path, with id
    // holding the most recently attempted lookup.
    missingId: {
      id = 2131362072;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = 2131362075;
      SkyStateImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = 2131362077;
      // DialogAudioWaveView is an app-specific class, so the layout must declare that exact type
      // under this id or the typed assignment throws.
      DialogAudioWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = 2131362147;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131364059;
      // The included section is fetched as a plain View because its own binding class, not this
      // one, resolves its inner children.
      View mainComment = ViewBindings.findChildViewById(rootView, id);
      if (mainComment == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found; if a later lookup fails, it is
      // discarded along with the other locals and no holder is built.
      IncludeStoryDialogCommentMainBinding bindingMainComment = IncludeStoryDialogCommentMainBinding.bind(mainComment);

      // This id is read from the imported R class instead of a literal; the lookup still searches
      // only under rootView, so this layout must contain a ProgressBar with that id.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131365330;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root must be a ConstraintLayout or this cast throws.
      return new FragmentStoryDialogAudioCommentBinding((ConstraintLayout) rootView, label,
          actionImage, waveView, avatar, bindingMainComment, progressBar, cardLayout);
    }
    // The message carries the resource name of the failed id, for example the name of the card
    // layout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read mainComment under the name mainLayout. */
  @NonNull
  public IncludeStoryDialogCommentMainBinding getMainLayout() {
    return mainComment;
  }
}
