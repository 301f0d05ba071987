/*
 * Flow collector that reacts to integer navigation ids. When the emitted id matches the live
 * navigation button, the fragment refreshes its list and jumps to the top, unless a refresh is
 * already running.
 */
package unnamed;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.ai.moment.AiMoment2Fragment;
import com.velvoto.crucio.feature.tag.moment.AlneDexPage2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiMomentNavigationCollector implements FlowCollector {

    public final AiMoment2Fragment fragment;

    public AiMomentNavigationCollector(AiMoment2Fragment aiMoment2Fragment) {
        this.fragment = aiMoment2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int number = ((Number) obj).intValue();
        if (number == R.id.navigation_live_button) {
            AiMoment2Fragment.Companion companion = AiMoment2Fragment.Companion;
            AlneDexPage2Fragment fragment = this.fragment;
            // The guard stops a repeated tap from restarting a refresh in progress; while one
            // runs, both the refresh and the scroll are skipped.
            if (!fragment.getRefreshHelper().isRefreshing()) {
                fragment.getRefreshHelper().refresh();
                fragment.getBinding().recyclerView.scrollToPosition(0);
            }
        }
        return Unit.INSTANCE;
    }
}
