/*
 * Binds an inflated end-of-PK dialog: a ConstraintLayout root with plain views, including a close
 * image, a title, a time text, a PAGImageView, a Space and a CardFrameLayout, plus four included
 * sub-layouts wrapped in their own binding types. bind finds each child in a fixed order. For an
 * include, it finds the include's root view, passes it to that include type's bind, and stores the
 * returned binding rather than the raw view. Any missing child stops the sequence and is reported
 * by resource name. The getters at the end expose the include bindings and the animation view
 * under other names.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;

import li.etc.skywidget.cardlayout.CardFrameLayout;

import org.libpag.PAGImageView;

public final class DialogLivePkEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IncludeLivePkEndCurrentRoomBinding currentRoomBinding;

  @NonNull
  public final IncludeLivePkEndWinnerBinding firstWinnerBinding;

  @NonNull
  public final IncludeLivePkEndWinnerBinding secondWinnerBinding;

  @NonNull
  public final IncludeLivePkEndOpponentRoomBinding opponentRoomBinding;

  @NonNull
  public final PAGImageView animationView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final CardFrameLayout cardLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final IncludeLivePkEndWinnerBinding thirdWinnerBinding;

  @NonNull
  public final TextView timeView;

  /**
   * Private, and it takes include bindings rather than raw include views, so each include field is
   * already a typed binding.
   */
  private DialogLivePkEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull IncludeLivePkEndCurrentRoomBinding currentRoomBinding,
      @NonNull IncludeLivePkEndWinnerBinding firstWinnerBinding,
      @NonNull IncludeLivePkEndWinnerBinding secondWinnerBinding,
      @NonNull IncludeLivePkEndOpponentRoomBinding opponentRoomBinding,
      @NonNull PAGImageView animationView, @NonNull Space spacer,
      @NonNull CardFrameLayout cardLayout, @NonNull TextView titleText,
      @NonNull IncludeLivePkEndWinnerBinding thirdWinnerBinding, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.currentRoomBinding = currentRoomBinding;
    this.firstWinnerBinding = firstWinnerBinding;
    this.secondWinnerBinding = secondWinnerBinding;
    this.opponentRoomBinding = opponentRoomBinding;
    this.animationView = animationView;
    this.spacer = spacer;
    this.cardLayout = cardLayout;
    this.titleText = titleText;
    this.thirdWinnerBinding = thirdWinnerBinding;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePkEndBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = 2131362335;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This ID is read from the imported R class rather than given as a literal; the lookup and
      // null check work the same way as for the numeric IDs.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362482;
      // Only the include's root view is found here; its children are bound in the next step by
      // IncludeLivePkEndCurrentRoomBinding.bind.
      View currentRoomBinding = ViewBindings.findChildViewById(rootView, id);
      if (currentRoomBinding == null) {
        break missingId;
      }
      // This bind runs right after the null check and before the next lookup, so it only ever
      // receives a view that exists.
      IncludeLivePkEndCurrentRoomBinding binding_currentRoomBinding = IncludeLivePkEndCurrentRoomBinding.bind(currentRoomBinding);

      id = 2131362802;
      View firstWinnerBinding = ViewBindings.findChildViewById(rootView, id);
      if (firstWinnerBinding == null) {
        break missingId;
      }
      // The same include type serves three slots; each call binds a different found view for
      // firstWinnerBinding, secondWinnerBinding and thirdWinnerBinding.
      IncludeLivePkEndWinnerBinding binding_firstWinnerBinding = IncludeLivePkEndWinnerBinding.bind(firstWinnerBinding);

      id = 2131364066;
      View secondWinnerBinding = ViewBindings.findChildViewById(rootView, id);
      if (secondWinnerBinding == null) {
        break missingId;
      }
      IncludeLivePkEndWinnerBinding binding_secondWinnerBinding = IncludeLivePkEndWinnerBinding.bind(secondWinnerBinding);

      id = 2131364198;
      View opponentRoomBinding = ViewBindings.findChildViewById(rootView, id);
      if (opponentRoomBinding == null) {
        break missingId;
      }
      IncludeLivePkEndOpponentRoomBinding binding_opponentRoomBinding = IncludeLivePkEndOpponentRoomBinding.bind(opponentRoomBinding);

      // The PAG animation view is a plain child, stored as found with no include binding.
      id = 2131364208;
      PAGImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131364890;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131364946;
      CardFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131365177;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If both the title and this include are missing, the break at the title leaves id at
      // 2131365177, so only the title is named.
      id = 2131365210;
      View thirdWinnerBinding = ViewBindings.findChildViewById(rootView, id);
      if (thirdWinnerBinding == null) {
        break missingId;
      }
      IncludeLivePkEndWinnerBinding binding_thirdWinnerBinding = IncludeLivePkEndWinnerBinding.bind(thirdWinnerBinding);

      // Fully qualified because the imported R belongs to another package; this ID is taken from
      // com.velvoto.crucio.R.
      id = com.velvoto.crucio.R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final step, reached only after all twelve children are
      // found and all four include bindings are built.
      return new DialogLivePkEndBinding((ConstraintLayout) rootView, closeButton, contentLayout,
          binding_currentRoomBinding, binding_firstWinnerBinding, binding_secondWinnerBinding,
          binding_opponentRoomBinding, animationView, spacer, cardLayout, titleText,
          binding_thirdWinnerBinding, timeView);
    }
    // A missing include view is reported here as well, under the include's ID, because the break
    // comes before that include's bind is called.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read currentRoomBinding under the name currentRoomLayout. */
  @NonNull
  public IncludeLivePkEndCurrentRoomBinding getCurrentRoomLayout() {
    // Same binding object as the field, not a new bind.
    return currentRoomBinding;
  }

  /** Callers read opponentRoomBinding under the name opponentRoomLayout. */
  @NonNull
  public IncludeLivePkEndOpponentRoomBinding getOpponentRoomLayout() {
    return opponentRoomBinding;
  }

  /** Callers read firstWinnerBinding under the name firstBloodLayout. */
  @NonNull
  public IncludeLivePkEndWinnerBinding getFirstBloodLayout() {
    // firstWinnerBinding, secondWinnerBinding and thirdWinnerBinding share one type, so these
    // three getters differ only in which field they return.
    return firstWinnerBinding;
  }

  /** Callers read secondWinnerBinding under the name mvpSeatLayout. */
  @NonNull
  public IncludeLivePkEndWinnerBinding getMvpSeatLayout() {
    return secondWinnerBinding;
  }

  /** Callers read thirdWinnerBinding under the name topContributionLayout. */
  @NonNull
  public IncludeLivePkEndWinnerBinding getTopContributionLayout() {
    return thirdWinnerBinding;
  }

  /** Callers read animationView under the name pagView. */
  @NonNull
  public PAGImageView getPagView() {
    // Returns animationView itself.
    return animationView;
  }
}
