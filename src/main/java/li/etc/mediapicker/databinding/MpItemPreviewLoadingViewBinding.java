/*
 * Holds the root and LoadingView of the preview loading layout, and exposes the RelativeLayout
 * root through getRoot.
 */
package li.etc.mediapicker.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

/**
 * It has only a private constructor and no bind or inflate method.
 */
public final class MpItemPreviewLoadingViewBinding implements ViewBinding {
  public final RelativeLayout root;

  public final LoadingView loadingView;

  private MpItemPreviewLoadingViewBinding(RelativeLayout root,
      LoadingView loadingView) {
    this.root = root;
    this.loadingView = loadingView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
