package unnamed;

import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsUtils {
    /**
     * Insets covering the system bars, display cutout and tappable elements, but not the keyboard.
     */
    public static final Insets systemBarsInsets(WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.tappableElement());
        return insets;
    }

    /**
     * Same as systemBarsInsets, plus the IME, so content can sit above an open keyboard.
     */
    public static final Insets systemBarsAndImeInsets(WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.tappableElement() | WindowInsetsCompat.Type.ime());
        return insets;
    }

    /**
     * A null window is ignored; otherwise the keyboard is hidden using the decor view's window
     * token.
     */
    public static final void hideSoftInput(Window window) {
        if (window == null) {
            return;
        }
        Object systemService = window.getContext().getSystemService("input_method");
        ((InputMethodManager) systemService).hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
    }
}
