/*
 * Collects a Boolean flow for the UGC detail activity. On true it creates a loading dialog with
 * false and shows it, and on false it dismisses the loading dialog, both through the activity's
 * support fragment manager. Each emission returns Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcLoadingCollector implements FlowCollector {
    public final UgcDetailActivity2 activity;

    public UgcLoadingCollector(UgcDetailActivity2 ugcDetailActivity2) {
        this.activity = ugcDetailActivity2;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object event, Continuation continuation) {

        // The event must be a non-null Boolean. null fails on unboxing and other types fail on the
        // cast.
        if (((Boolean) event)) {
            LoadingDialogFragment.Companion.create(false).show(this.activity.getSupportFragmentManager());
        } else {
            // getClass() does nothing here except throw NullPointerException if Companion is null.
            LoadingDialogFragment.Companion.getClass();
            LoadingDialogFragment.Companion.dismiss(this.activity.getSupportFragmentManager());
        }
        return Unit.INSTANCE;
    }
}
