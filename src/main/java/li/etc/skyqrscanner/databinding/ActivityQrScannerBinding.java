/*
 * Inflates the activity_qr_scanner layout without a parent and binds its cancel view, scanner view
 * and toolbar to final fields, with getRoot returning the inflated root. Lookups run in a fixed
 * order. The first child not found is logged by resource name, and inflate then returns null
 * instead of throwing, so callers must check for null.
 */
package li.etc.skyqrscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import li.etc.skyqrscanner.R;


import unnamed.Logger2;

public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final DecoratedBarcodeView scannerView;

  @NonNull
  public final FrameLayout toolbar;

  private ActivityQrScannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelView,
      @NonNull DecoratedBarcodeView scannerView, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.scannerView = scannerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_qr_scanner, null, false);
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the missing
    // identifier, which the code after the block turns into a readable name for the log.
    missingId: {
      id = R.id.cancel_view;
      ImageView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      DecoratedBarcodeView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityQrScannerBinding((FrameLayout) rootView, cancelView, scannerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
