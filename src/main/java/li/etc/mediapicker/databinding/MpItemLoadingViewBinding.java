/*
 * Holds the root and LoadingView of the loading item layout, and exposes the RelativeLayout root
 * through getRoot.
 */
package li.etc.mediapicker.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.velvoto.theme.loading.LoadingView;

/**
 * The class has only a private constructor and no factory, so instances come only from code inside
 * it.
 */
public final class MpItemLoadingViewBinding implements ViewBinding {
  public final RelativeLayout root;

  public final LoadingView loadingView;

  private MpItemLoadingViewBinding(RelativeLayout root,
      LoadingView loadingView) {
    this.root = root;
    this.loadingView = loadingView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
