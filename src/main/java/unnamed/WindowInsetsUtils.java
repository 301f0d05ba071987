/*
 * Helpers for window insets and the soft keyboard. Two base getters read combined insets from a
 * WindowInsetsCompat, one with and one without the IME, and hideSoftInput hides the keyboard. The
 * other getters and hideKeyboard forward to these. doOnApplyWindowInsets attaches an insets
 * callback and makes sure insets are requested once the view is attached; its two variants adapt
 * other callback shapes to it.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class WindowInsetsUtils {
    public static final Insets systemBarsInsets(WindowInsetsCompat windowInsetsCompat) {
        // Asks for system bars, display cutout and tappable elements in one mask, so each side
        // holds the combined inset of those types.
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.tappableElement());
        return insets;
    }

    public static final Insets systemBarsAndImeInsets(WindowInsetsCompat windowInsets) {
        // Uses the same mask plus ime(), so the keyboard's inset is included while it is shown.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.tappableElement() | WindowInsetsCompat.Type.ime());
        return insets;
    }

    public static final void hideSoftInput(Window window) {
        if (window == null) {
            return;
        }
        // A null window returns early. Otherwise the input method service is taken from the
        // window's context, and the keyboard is hidden for the decor view's window token with no
        // flags.
        Object systemService = window.getContext().getSystemService("input_method");
        ((InputMethodManager) systemService).hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }

    /** The names most callers use for the helpers above. */
    public static final Insets getSystemBarsInsets(WindowInsetsCompat windowInsets) {
        return systemBarsInsets(windowInsets);
    }

    public static final Insets systemBars(WindowInsetsCompat windowInsets) {
        return systemBarsInsets(windowInsets);
    }

    public static final Insets systemInsets(WindowInsetsCompat windowInsets) {
        return systemBarsInsets(windowInsets);
    }

    public static final Insets getSystemBarsAndImeInsets(WindowInsetsCompat windowInsets) {
        return systemBarsAndImeInsets(windowInsets);
    }

    public static final Insets systemBarsAndIme(WindowInsetsCompat windowInsets) {
        return systemBarsAndImeInsets(windowInsets);
    }

    /**
     * Only the left and right of the system bar insets; top and bottom are 0.
     */
    public static final Insets horizontalInsets(WindowInsetsCompat windowInsets) {
        Insets insets = systemBarsInsets(windowInsets);
        return Insets.of(insets.left, 0, insets.right, 0);
    }

    public static final void hideKeyboard(Window window) {
        hideSoftInput(window);
    }

    /**
     * Runs the callback with each insets dispatch to the view; the insets go on to the children
     * unconsumed, and are requested again once the view is attached.
     */
    public static final void doOnApplyWindowInsets(View view, final Function2<? super View, ? super WindowInsetsCompat, ?> callback) {
        // Setting this listener replaces any earlier insets listener on the view, so each view
        // keeps only the latest callback.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            callback.invoke(v, insets);
            return insets;
        });
        // Insets are only dispatched to attached views, hence the wait for attach when the view is
        // detached. The attach listener removes itself, so later reattachments do not request
        // insets again.
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ViewCompat.requestApplyInsets(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public static final void applyWindowInsets(View view, Function2<? super View, ? super WindowInsetsCompat, ?> callback) {
        doOnApplyWindowInsets(view, callback);
    }

    /** The same, for listeners that only read the insets. */
    public static final void setInsetsListener(View view, final Function1<? super WindowInsetsCompat, ?> listener) {
        // The view argument is dropped, and only the insets reach listener.
        doOnApplyWindowInsets(view, (v, insets) -> listener.invoke(insets));
    }
}
