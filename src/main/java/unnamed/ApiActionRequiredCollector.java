/*
 * Shows an ApiActionRequiredDialog for each JSON string the flow emits, passing the string in the
 * dialog's arguments and showing it on the activity's support fragment manager through
 * DialogShowKt.showIfAbsent.
 */
package unnamed;

import android.os.Bundle;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.story.dialog.ApiActionRequiredDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ApiActionRequiredCollector implements FlowCollector {
    public final BaseActivity activity;

    public ApiActionRequiredCollector(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String json = (String) obj;
        ApiActionRequiredDialog.Companion.getClass();
        // getClass on the emitted string throws NullPointerException for a null emission before
        // any dialog is built.
        json.getClass();

        ApiActionRequiredDialog fragment = new ApiActionRequiredDialog();
        Bundle arguments = new Bundle();
        // The JSON reaches the dialog only through this argument key, so the key and whatever
        // reads it must change together.
        arguments.putString("bundle_json", json);
        fragment.setArguments(arguments);

        DialogShowKt.showIfAbsent(fragment, ApiActionRequiredDialog.class, this.activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
