package unnamed;

import android.content.Intent;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.setting.account.AccountVerifySchemeActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Opens the account verification screen for each emitted API code (a 2xx failure code).
 */
public final class AccountStatusNavigator implements FlowCollector {
    public final BaseActivity activity;

    public AccountStatusNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int code = ((Integer) obj).intValue();
        Intent intent = new Intent(this.activity, AccountVerifySchemeActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5);
        // The screen reads the code back to ask the server which verification it needs.
        intent.putExtra("bundle_code", code);
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
