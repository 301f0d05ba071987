/*
 * Collects a flow and, for each emitted value, starts the bind-mobile screen from the held
 * activity. The emitted value itself is never read.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.login.BindMobileActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Opens BindMobileActivity each time the flow emits.
public final class BindMobileNavigator implements FlowCollector {
    public final BaseActivity activity;

    public BindMobileNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        BindMobileActivity.Companion.getClass();
        // The activity serves as the Context, so the intent from createIntent is started from the
        // activity.
        Context context = activity;
        context.getClass();
        context.startActivity(BindMobileActivity.Companion.createIntent(context));
        // Returns Unit straight away, so collecting never suspends here.
        return Unit.INSTANCE;
    }
}
