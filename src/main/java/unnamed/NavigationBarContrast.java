/*
 * Turns the system navigation bar contrast enforcement on or off for a fragment's window,
 * depending on how tall the bottom navigation-bar inset is.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.feature.base.BaseFragment;

public abstract class NavigationBarContrast {
    public static void applyNavigationBarContrast(BaseFragment baseFragment, WindowInsetsCompat windowInsetsCompat) {
        baseFragment.getClass();
        windowInsetsCompat.getClass();
        Activity activity = baseFragment.requireActivity();
        Window window = activity.getWindow();
        // setNavigationBarContrastEnforced exists from API 29 on, so older devices and activities
        // without a window are left untouched.
        if (window != null && Build.VERSION.SDK_INT >= 29) {
            // Contrast stays enforced when the bottom inset is at least 30 dp; a smaller inset,
            // for example 20 dp, gives false and disables it.
            window.setNavigationBarContrastEnforced(!(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom < DimenUtils.dpToPx(30)));
        }
    }
}
