/*
 * For every value the flow emits, opens the face-verify standalone screen on top of the held
 * activity. The emitted value is ignored.
 */
package unnamed;

import android.content.Intent;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AccountFaceVerifyEmitter implements FlowCollector {
    public final BaseActivity activity;

    public AccountFaceVerifyEmitter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        AccountFaceVerify2StandaloneActivity.Companion.getClass();
        BaseActivity activity = this.activity;
        activity.getClass();
        // Each emission builds a fresh intent, so emitting twice starts the screen twice. The
        // extra sets the animation type to 1, and the activity is used as the launch context.
        Intent intent = new Intent(activity, AccountFaceVerify2StandaloneActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        intent.setFlags(603979776);
        activity.startActivity(intent);
        // Returns Unit to tell the flow machinery that the emit finished without suspending.
        return unit;
    }
}
