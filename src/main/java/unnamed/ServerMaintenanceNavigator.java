/*
 * Reacts to each emitted (text, json) pair by starting the server maintenance activity from the
 * held activity. The intent carries both strings as extras, and the animation type depends on
 * whether json is present.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.login.ServerMaintenanceActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ServerMaintenanceNavigator implements FlowCollector {
    public final BaseActivity activity;

    public ServerMaintenanceNavigator(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast is unchecked, so a pair holding non-String values only fails when getFirst or
        // getSecond is assigned to a String below.
        return emit((Pair<String, String>) obj, (Continuation<? super Unit>) continuation);
    }

    private Object emit(Pair<String, String> pair, Continuation<? super Unit> continuation) {
        String first = pair.getFirst();
        String second = pair.getSecond();
        Activity activity = this.activity;
        Intent intent = new Intent(activity, ServerMaintenanceActivity.class);
        // A non-empty json selects animation type 4, while null or empty selects 2. For example,
        // ("text", "") yields 2.
        if (second != null && second.length() != 0) {
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4);
        } else {
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2);
        }
        intent.putExtra("bundle_text", first);
        intent.putExtra("bundle_json", second);
        // setFlags replaces any flags already on the intent with this fixed combination instead of
        // adding to them.
        intent.setFlags(268468224);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
