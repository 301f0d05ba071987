/*
 * Sizes a bottom sheet once, on the first layout of the observed view. The listener unregisters
 * itself, takes the view's height minus the status bar height, caps it at 524 dp, applies it as
 * the container's height and sets the same value as the dialog behavior's peek height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    public final ViewGroup container;
    public final BottomSheetDialog dialog;

    public BottomSheetLayoutListener(ViewGroup viewGroup, BottomSheetDialog bottomSheetDialog) {
        this.container = viewGroup;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        view.getClass();
        // Removing itself first means the sizing runs only on the first layout change, and later
        // layouts keep the height set here.
        view.removeOnLayoutChangeListener(this);
        // Example: a 2000 px view with an 80 px status bar gives 1920 px, unless 524 dp converts
        // to fewer pixels, in which case the cap wins.
        int sheetHeight = Math.min(view.getHeight() - app.util2.SystemBarDimens.getStatusBarHeight(view.getContext()), DimenUtils.dpToPx(524));
        ViewUtils2.setViewHeight(sheetHeight, this.container);
        BottomSheetBehavior<FrameLayout> behavior = this.dialog.getBehavior();
        behavior.getClass();
        ViewUtils2.setPeekHeight(behavior, sheetHeight);
    }
}
