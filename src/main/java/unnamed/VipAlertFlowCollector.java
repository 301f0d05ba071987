/*
 * A flow collector that shows a VIP alert dialog in the given activity for each emitted pair of
 * strings.
 */
package unnamed;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VipAlertFlowCollector implements FlowCollector {
    public final BaseActivity activity;

    public VipAlertFlowCollector(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Pair pair = (Pair) obj;
        VipAlertDialog.Companion.getClass();
        // The pair's first and second elements become the dialog's two arguments. The casts need
        // both to be String or null. showIfAbsent also receives the dialog class and the
        // activity's fragment manager.
        DialogShowKt.showIfAbsent(VipAlertDialog.Companion.newInstance((String) pair.getFirst(), (String) pair.getSecond()), VipAlertDialog.class, this.activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
