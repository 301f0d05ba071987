/*
 * Keeps references to the mute, history and auto-read views of a reader action bar whose root is a
 * LinearLayout. bind looks up six children in a fixed order and builds the binding only when all
 * are present. Otherwise it logs the resource name of the first missing ID and returns null. The
 * three getters return the same objects as the public fields, so a caller may use either name and
 * still reach the same view.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateImageView;
import li.etc.skywidget.cardlayout.CardFrameLayout;

import unnamed.Logger2;

public final class IncludeAiifReaderActionbarBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView audioMuteView;

    public final CardFrameLayout autoReadLayout;

    public final ImageView autoReadProgressView;

    public final TextView autoReadTextView;

    public final SkyStateImageView autoReadView;

    public final AppCompatImageView historyView;

    /**
     * Private, so instances come only from bind, which passes these six children only after each
     * has been found.
     */
    private IncludeAiifReaderActionbarBinding(LinearLayout rootView,
        AppCompatImageView audioMuteView, CardFrameLayout autoReadLayout,
        ImageView autoReadProgressView, TextView autoReadTextView,
        SkyStateImageView autoReadView, AppCompatImageView historyView) {
      this.rootView = rootView;
      this.audioMuteView = audioMuteView;
      this.autoReadLayout = autoReadLayout;
      this.autoReadProgressView = autoReadProgressView;
      this.autoReadTextView = autoReadTextView;
      this.autoReadView = autoReadView;
      this.historyView = historyView;
    }

    @Override
    public final View getRoot() {
      return rootView;
    }

    /**
     * rootView must be a LinearLayout: the cast in the final return throws ClassCastException for
     * other types, but it is reached only after all six lookups pass. Example: if history_view
     * alone is missing, the first five lookups succeed, the break fires on the sixth, and
     * history_view's resource name is what gets logged.
     */
    public static IncludeAiifReaderActionbarBinding bind(View rootView) {
      // Stops at the first required child view that is missing.
      int id;
      // Each failed lookup breaks out of this block to the shared logging code. id is set just
      // before each lookup, so when the break happens it holds the ID that failed.
      missingId: {
        id = R.id.audio_mute_view;
        AppCompatImageView audioMuteView = ViewBindings.findChildViewById(rootView, id);
        if (audioMuteView == null) {
          break missingId;
        }

        id = R.id.auto_read_layout;
        CardFrameLayout autoReadLayout = ViewBindings.findChildViewById(rootView, id);
        if (autoReadLayout == null) {
          break missingId;
        }

        id = R.id.auto_read_progress_view;
        ImageView autoReadProgressView = ViewBindings.findChildViewById(rootView, id);
        if (autoReadProgressView == null) {
          break missingId;
        }

        id = R.id.auto_read_text_view;
        TextView autoReadTextView = ViewBindings.findChildViewById(rootView, id);
        if (autoReadTextView == null) {
          break missingId;
        }

        // auto_read_view is looked up after its layout, progress and text siblings, so if several
        // auto-read children are missing, the one logged is the first in this order.
        id = R.id.auto_read_view;
        SkyStateImageView autoReadView = ViewBindings.findChildViewById(rootView, id);
        if (autoReadView == null) {
          break missingId;
        }

        id = R.id.history_view;
        AppCompatImageView historyView = ViewBindings.findChildViewById(rootView, id);
        if (historyView == null) {
          break missingId;
        }

        return new IncludeAiifReaderActionbarBinding((LinearLayout) rootView, audioMuteView,
            autoReadLayout, autoReadProgressView, autoReadTextView, autoReadView, historyView);
      }
      // getResourceName gives the package:type/entry form of the ID, so the message names the
      // missing view instead of a number.
      String missingId = rootView.getResources().getResourceName(id);
      Logger2.error("Missing required view with ID: ".concat(missingId));
      // Callers must check for null; a null return means the layout does not contain every
      // required child.
      return null;
    }

    /** Callers read historyView under the name historyModeView. */
    public AppCompatImageView getHistoryModeView() {
        return historyView;
    }

    /** Callers read audioMuteView under the name muteButton. */
    public AppCompatImageView getMuteButton() {
        return audioMuteView;
    }

    /** Callers read autoReadView, whose activated state shows auto-read is on, under the name autoReadIconView. */
    public SkyStateImageView getAutoReadIconView() {
        return autoReadView;
    }
}
