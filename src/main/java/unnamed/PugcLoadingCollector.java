/*
 * Maps a boolean flow onto the loading dialog of PugcDetailActivity2. A true value shows a new
 * LoadingDialogFragment through the activity's support fragment manager. A false value asks the
 * companion to dismiss it from that same manager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PugcLoadingCollector implements FlowCollector {
    public final PugcDetailActivity2 activity;

    public PugcLoadingCollector(PugcDetailActivity2 pugcDetailActivity2) {
        this.activity = pugcDetailActivity2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A null emission fails here on unboxing, so the flow must emit only non-null Booleans.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        PugcDetailActivity2 pugcDetailActivity2 = this.activity;
        if (booleanValue) {
            // Every true emission creates and shows a fresh dialog instance built with
            // create(false).
            LoadingDialogFragment.Companion.create(false).show(pugcDetailActivity2.getSupportFragmentManager());
        } else {
            LoadingDialogFragment.Companion companion = LoadingDialogFragment.Companion;
            FragmentManager supportFragmentManager = pugcDetailActivity2.getSupportFragmentManager();
            companion.getClass();
            LoadingDialogFragment.Companion.dismiss(supportFragmentManager);
        }
        return Unit.INSTANCE;
    }
}
