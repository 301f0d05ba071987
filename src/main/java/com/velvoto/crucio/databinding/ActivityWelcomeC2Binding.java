/*
 * Gives typed access to the views of a multi-step welcome layout whose root is a MotionLayout. The
 * layout has a background view, gender, era and collection sections with their titles, skip texts,
 * done buttons and spacer layers, two guidelines, a video player, logo images, and title and
 * subtitle views. bind looks up every id in a fixed order and stops at the first absent one,
 * logging its resource name and returning null. Only when all are present does it cast the root
 * and pass every view to the constructor, which copies a subset into final fields. getRoot returns
 * the root already typed as a MotionLayout, and getLogoView aliases welcomeLogo.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.welcome.WelcomeCollectionLayout;
import com.velvoto.crucio.ui.welcome.WelcomeStarryView;

import li.etc.media.exoplayer.video.SimpleVideoPlayerView;
import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class ActivityWelcomeC2Binding implements ViewBinding {
  /**
   * Typed as MotionLayout rather than a plain ViewGroup, so callers can drive transitions on the
   * root without a cast.
   */
  public final MotionLayout rootView;

  public final WelcomeCollectionLayout collectionContent;

  public final Space collectionLayer;

  public final TextView collectionSkip;

  public final SkyStateButton eraDone;

  public final Space eraLayer;

  public final RecyclerView eraRecyclerView;

  public final TextView eraSkip;

  public final SkyStateButton genderDone;

  public final TextView genderFemale;

  public final Space genderLayer;

  public final TextView genderMale;

  public final TextView genderSkip;

  /**
   * Guideline is a View subclass, so it is found by id and stored like any other child even though
   * it draws nothing.
   */
  public final Guideline guidelineBottom;

  public final Guideline guidelineTop;

  public final SimpleVideoPlayerView playerView;

  public final ImageView welcomeLogo;

  public final ImageView welcomeLogoStar;

  /**
   * Declared as a plain View, so any view class carrying title_view satisfies the lookup; callers
   * needing text must cast it themselves.
   */
  @NonNull
  public final View titleView;

  /**
   * Like titleView, typed only as View; it is the last lookup in bind, so it is reached only after
   * every other required id was found.
   */
  @NonNull
  public final View subtitleView;

  /**
   * Takes 25 child views but stores only 17. backgroundView, the three title and three subtitle
   * views and eraContentLayout are passed in and not kept.
   */
  private ActivityWelcomeC2Binding(MotionLayout rootView,
      WelcomeStarryView backgroundView,
      WelcomeCollectionLayout collectionContent, Space collectionLayer,
      TextView collectionSkip, TextView collectionSubtitle,
      TextView collectionTitle, CardFrameLayout eraContentLayout,
      SkyStateButton eraDone, Space eraLayer,
      RecyclerView eraRecyclerView, TextView eraSkip,
      TextView eraSubtitle, TextView eraTitle,
      SkyStateButton genderDone, TextView genderFemale,
      Space genderLayer, TextView genderMale,
      TextView genderSkip, TextView genderSubtitle,
      TextView genderTitle, Guideline guidelineBottom,
      Guideline guidelineTop, SimpleVideoPlayerView playerView,
      ImageView welcomeLogo, ImageView welcomeLogoStar, @NonNull View titleView, @NonNull View subtitleView) {
    this.rootView = rootView;
    this.collectionContent = collectionContent;
    this.collectionLayer = collectionLayer;
    this.collectionSkip = collectionSkip;
    this.eraDone = eraDone;
    this.eraLayer = eraLayer;
    this.eraRecyclerView = eraRecyclerView;
    this.eraSkip = eraSkip;
    this.genderDone = genderDone;
    this.genderFemale = genderFemale;
    this.genderLayer = genderLayer;
    this.genderMale = genderMale;
    this.genderSkip = genderSkip;
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.playerView = playerView;
    this.welcomeLogo = welcomeLogo;
    this.welcomeLogoStar = welcomeLogoStar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  /**
   * Overrides getRoot with the narrower MotionLayout return type, which Java allows for interface
   * methods, so callers of this class get the MotionLayout directly.
   */
  @Override
  public final MotionLayout getRoot() {
    return rootView;
  }

  public static ActivityWelcomeC2Binding bind(View rootView) {
    int id;
    // Every lookup in this block is required. id is assigned before each search, so a break leaves
    // it holding the first id that was not found. For example, if collection_title is missing, id
    // is R.id.collection_title at the log, and none of the later lookups run.
    missingId: {
      id = R.id.background_view;
      // findChildViewById's generic result is cast to the local type, so a view of a different
      // class under this id throws ClassCastException instead of reaching the null check.
      WelcomeStarryView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.collection_content;
      WelcomeCollectionLayout collectionContent = ViewBindings.findChildViewById(rootView, id);
      if (collectionContent == null) {
        break missingId;
      }

      id = R.id.collection_layer;
      Space collectionLayer = ViewBindings.findChildViewById(rootView, id);
      if (collectionLayer == null) {
        break missingId;
      }

      id = R.id.collection_skip;
      TextView collectionSkip = ViewBindings.findChildViewById(rootView, id);
      if (collectionSkip == null) {
        break missingId;
      }

      id = R.id.collection_subtitle;
      TextView collectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionSubtitle == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      // This CardFrameLayout must be present for bind to succeed, like every other id here.
      id = R.id.era_content_layout;
      CardFrameLayout eraContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (eraContentLayout == null) {
        break missingId;
      }

      id = R.id.era_done;
      SkyStateButton eraDone = ViewBindings.findChildViewById(rootView, id);
      if (eraDone == null) {
        break missingId;
      }

      id = R.id.era_layer;
      Space eraLayer = ViewBindings.findChildViewById(rootView, id);
      if (eraLayer == null) {
        break missingId;
      }

      id = R.id.era_recycler_view;
      RecyclerView eraRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eraRecyclerView == null) {
        break missingId;
      }

      id = R.id.era_skip;
      TextView eraSkip = ViewBindings.findChildViewById(rootView, id);
      if (eraSkip == null) {
        break missingId;
      }

      id = R.id.era_subtitle;
      TextView eraSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (eraSubtitle == null) {
        break missingId;
      }

      id = R.id.era_title;
      TextView eraTitle = ViewBindings.findChildViewById(rootView, id);
      if (eraTitle == null) {
        break missingId;
      }

      id = R.id.gender_done;
      SkyStateButton genderDone = ViewBindings.findChildViewById(rootView, id);
      if (genderDone == null) {
        break missingId;
      }

      id = R.id.gender_female;
      TextView genderFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderFemale == null) {
        break missingId;
      }

      id = R.id.gender_layer;
      Space genderLayer = ViewBindings.findChildViewById(rootView, id);
      if (genderLayer == null) {
        break missingId;
      }

      id = R.id.gender_male;
      TextView genderMale = ViewBindings.findChildViewById(rootView, id);
      if (genderMale == null) {
        break missingId;
      }

      id = R.id.gender_skip;
      TextView genderSkip = ViewBindings.findChildViewById(rootView, id);
      if (genderSkip == null) {
        break missingId;
      }

      id = R.id.gender_subtitle;
      TextView genderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (genderSubtitle == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      // The two guidelines are searched like ordinary children; a layout variant without either
      // one makes bind return null.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The video player view is looked up after all section views, so its absence is reported
      // only if every earlier id exists.
      id = R.id.player_view;
      SimpleVideoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.welcome_logo;
      ImageView welcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_logo_star;
      ImageView welcomeLogoStar = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogoStar == null) {
        break missingId;
      }

      // The title and subtitle lookups come last and use View as the target type, so they cannot
      // fail with ClassCastException; only absence fails them.
      id = R.id.title_view;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      View subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Many neighbouring arguments share a type, such as the TextView titles and subtitles, the
      // Space layers and the SkyStateButton done buttons. The compiler would not catch two of them
      // swapped, so this argument order must follow the constructor's parameter list exactly. The
      // MotionLayout cast runs only here, after all lookups succeeded.
      return new ActivityWelcomeC2Binding((MotionLayout) rootView, backgroundView,
          collectionContent, collectionLayer, collectionSkip, collectionSubtitle, collectionTitle,
          eraContentLayout, eraDone, eraLayer, eraRecyclerView, eraSkip, eraSubtitle, eraTitle,
          genderDone, genderFemale, genderLayer, genderMale, genderSkip, genderSubtitle,
          genderTitle, guidelineBottom, guidelineTop, playerView, welcomeLogo, welcomeLogoStar, titleView, subtitleView);
    }
    // getResourceName renders the missing id as its package:type/entry name for the log; callers
    // receive null and must check for it.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    return null;
  }

  /** Callers read welcomeLogo under the name logoView. */
  @NonNull
  public ImageView getLogoView() {
    // Returns the same object as the welcomeLogo field, so both names refer to one ImageView.
    return welcomeLogo;
  }
}
