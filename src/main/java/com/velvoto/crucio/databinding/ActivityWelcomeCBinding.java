/*
 * Bundles the root ConstraintLayout of a welcome screen with a video player view and the bindings
 * of three included step layouts, typed as steps 1, 3 and 4. Each nested binding gives access to
 * its own include's views, so callers reach those views through welcomeStep1 and its siblings
 * rather than through this class.
 */
package com.velvoto.crucio.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;

public final class ActivityWelcomeCBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final SimpleVideoPlayerView playerView;

  public final IncludeWelcomeCStep1Binding welcomeStep1;

  public final IncludeWelcomeCStep3Binding welcomeStep3;

  public final IncludeWelcomeCStep4Binding welcomeStep4;

  private ActivityWelcomeCBinding(ConstraintLayout root, SimpleVideoPlayerView playerView,
                                  IncludeWelcomeCStep1Binding welcomeStep1,
                                  IncludeWelcomeCStep3Binding welcomeStep3,
                                  IncludeWelcomeCStep4Binding welcomeStep4) {
    this.root = root;
    this.playerView = playerView;
    this.welcomeStep1 = welcomeStep1;
    this.welcomeStep3 = welcomeStep3;
    this.welcomeStep4 = welcomeStep4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }

}
