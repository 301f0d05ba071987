/*
 * Gives typed access to twelve child views under a NestedScrollView root, four of them
 * MaterialSwitch fields each paired by name with a FrameLayout row. The private constructor means
 * bind is the only way to create an instance. bind looks the children up in a fixed order and
 * stops at the first one it cannot find, logging its resource name and returning null. A non-null
 * result therefore has every field set. getAudioMuteSwitch and getAudioMuteView are second names
 * for the mute-all-audio switch and row.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.velvoto.crucio.R;

import unnamed.Logger2;

public final class DialogAiifReaderMoreBinding implements ViewBinding {
  @NonNull
  public final androidx.core.widget.NestedScrollView rootView;

  @NonNull
  public final MaterialSwitch autoPaymentSwitch;

  @NonNull
  public final FrameLayout autoPaymentView;

  @NonNull
  public final TextView debugView;

  @NonNull
  public final MaterialSwitch muteAllAudioSwitch;

  @NonNull
  public final FrameLayout muteAllAudioView;

  @NonNull
  public final MaterialSwitch muteBgmSwitch;

  @NonNull
  public final FrameLayout muteBgmView;

  @NonNull
  public final FrameLayout replayView;

  @NonNull
  public final FrameLayout reportView;

  @NonNull
  public final TextView resetView;

  @NonNull
  public final FrameLayout soundEffectView;

  @NonNull
  public final MaterialSwitch soundEffectSwitch;

  /**
   * Arguments are positional and several share a type (four MaterialSwitch, six FrameLayout), so
   * Java only checks types: swapping two of the same type in bind's call would compile yet put the
   * wrong view in a field.
   */
  private DialogAiifReaderMoreBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialSwitch autoPaymentSwitch, @NonNull FrameLayout autoPaymentView,
      @NonNull TextView debugView, @NonNull MaterialSwitch muteAllAudioSwitch,
      @NonNull FrameLayout muteAllAudioView, @NonNull MaterialSwitch muteBgmSwitch,
      @NonNull FrameLayout muteBgmView, @NonNull FrameLayout replayView,
      @NonNull FrameLayout reportView, @NonNull TextView resetView, @NonNull FrameLayout soundEffectView, @NonNull MaterialSwitch soundEffectSwitch) {
    this.rootView = rootView;
    this.autoPaymentSwitch = autoPaymentSwitch;
    this.autoPaymentView = autoPaymentView;
    this.debugView = debugView;
    this.muteAllAudioSwitch = muteAllAudioSwitch;
    this.muteAllAudioView = muteAllAudioView;
    this.muteBgmSwitch = muteBgmSwitch;
    this.muteBgmView = muteBgmView;
    this.replayView = replayView;
    this.reportView = reportView;
    this.resetView = resetView;
    this.soundEffectView = soundEffectView;
    this.soundEffectSwitch = soundEffectSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static DialogAiifReaderMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break; only a
    // run that passes all twelve checks reaches the return inside it.
    missingId: {
      // If auto_payment_switch is found but auto_payment_view is not, the break leaves id at
      // R.id.auto_payment_view and only that name is reported; the ten later views are never
      // searched.
      id = R.id.auto_payment_switch;
      MaterialSwitch autoPaymentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoPaymentSwitch == null) {
        break missingId;
      }

      id = R.id.auto_payment_view;
      FrameLayout autoPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (autoPaymentView == null) {
        break missingId;
      }

      id = R.id.debug_view;
      TextView debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.mute_all_audio_switch;
      MaterialSwitch muteAllAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteAllAudioSwitch == null) {
        break missingId;
      }

      id = R.id.mute_all_audio_view;
      FrameLayout muteAllAudioView = ViewBindings.findChildViewById(rootView, id);
      if (muteAllAudioView == null) {
        break missingId;
      }

      id = R.id.mute_bgm_switch;
      MaterialSwitch muteBgmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteBgmSwitch == null) {
        break missingId;
      }

      id = R.id.mute_bgm_view;
      FrameLayout muteBgmView = ViewBindings.findChildViewById(rootView, id);
      if (muteBgmView == null) {
        break missingId;
      }

      id = R.id.replay_view;
      FrameLayout replayView = ViewBindings.findChildViewById(rootView, id);
      if (replayView == null) {
        break missingId;
      }

      id = R.id.report_view;
      FrameLayout reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      id = R.id.reset_view;
      TextView resetView = ViewBindings.findChildViewById(rootView, id);
      if (resetView == null) {
        break missingId;
      }

      id = R.id.sound_effect_view;
      FrameLayout soundEffectView = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectView == null) {
        break missingId;
      }

      id = R.id.sound_effect_switch;
      MaterialSwitch soundEffectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new DialogAiifReaderMoreBinding((NestedScrollView) rootView, autoPaymentSwitch,
          autoPaymentView, debugView, muteAllAudioSwitch, muteAllAudioView, muteBgmSwitch,
          muteBgmView, replayView, reportView, resetView, soundEffectView, soundEffectSwitch);
    }
    // getResourceName turns the int id into its package:type/entry form, such as one ending in
    // id/mute_bgm_switch, which the log can show in place of the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.error("Missing required view with ID: ".concat(missingId));
    // bind is not marked @NonNull, so callers must check for null before touching any field.
    return null;
  }

  /** Callers read muteAllAudioSwitch under the name audioMuteSwitch. */
  @NonNull
  public MaterialSwitch getAudioMuteSwitch() {
    return muteAllAudioSwitch;
  }

  /** Callers read muteAllAudioView under the name audioMuteView. */
  @NonNull
  public FrameLayout getAudioMuteView() {
    return muteAllAudioView;
  }
}
