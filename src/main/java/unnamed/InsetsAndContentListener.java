package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * One object serves both as the insets listener and the content-commit listener for the same
 * target view.
 */
public final class InsetsAndContentListener implements OnApplyWindowInsetsListener, InputConnectionCompat.OnCommitContentListener {
    public final View targetView;

    public InsetsAndContentListener(View view) {
        this.targetView = view;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The optimizer had parked this body in the alipay SDK as the synthetic
        // H5PayActivity.a(View, View, WindowInsetsCompat), which javac cannot call; its bytecode pads
        // the captured target view with the system-window top and bottom insets (left and right 0)
        // and returns the insets unchanged, written out here.
        this.targetView.setPadding(0, windowInsetsCompat.getSystemWindowInsetTop(), 0, windowInsetsCompat.getSystemWindowInsetBottom());
        return windowInsetsCompat;
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Commit handling is delegated with the target view and the unchanged flags and options.
        return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.core.view.inputmethod.InputConnectionCompat", "lambda$createOnCommitContentListenerUsingPerformReceiveContent$0", this.targetView, inputContentInfoCompat, i, bundle);
    }
}
