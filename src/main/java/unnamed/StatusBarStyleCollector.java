/*
 * Collects a boolean flow and applies each value to the reader activity's window, switching the
 * status bar and navigation bar appearance together.
 */
package unnamed;

import android.app.Activity;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.velvoto.crucio.feature.story3.reader.Story3Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StatusBarStyleCollector implements FlowCollector {
    public final Story3Activity activity;

    public StatusBarStyleCollector(Story3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null emission throws on unboxing; true asks for light bars, which makes the system
        // draw dark icons on them.
        boolean isDarkStyle = (Boolean) value;
        Activity a = activity;
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(a.getWindow(), a.getWindow().getDecorView());
        controller.getClass();
        controller.setAppearanceLightStatusBars(isDarkStyle);
        controller.setAppearanceLightNavigationBars(isDarkStyle);
        return Unit.INSTANCE;
    }
}
