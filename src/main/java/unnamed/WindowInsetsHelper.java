package unnamed;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHelper {
   public static void applyNavigationBarContrast(AppCompatActivity activity, WindowInsetsCompat windowInsets) {
      // setNavigationBarContrastEnforced exists only from API 29. A missing window also skips the
      // call.
      if (activity.getWindow() != null && Build.VERSION.SDK_INT >= 29) {
         // Contrast is enforced only when the navigation bar inset is not thinner than 30
         boolean isThinNavigationBar = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom < DimenUtils.dpToPx(30);
         activity.getWindow().setNavigationBarContrastEnforced(!isThinNavigationBar);
      }
   }
}
