package unnamed;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.ui.dialog.TicketExpireDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Handles each ticket-expired event: logs the account out and tells the user that the login has
 * expired.
 */
public final class CommonEventCollector implements FlowCollector {
    public final BaseActivity activity;

    public CommonEventCollector(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Logout runs for every event; showIfAbsent keeps a second event from stacking another
        // expiry dialog while one is already showing.
        AuthStore.getInstance().logout();
        DialogShowKt.showIfAbsent(new TicketExpireDialog(), TicketExpireDialog.class, this.activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
