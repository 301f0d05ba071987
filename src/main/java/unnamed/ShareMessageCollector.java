/*
 * Collects UserBean values from a flow and opens a ShareMessageDialog for each one. The user is
 * encoded to JSON with the shared Json instance and UserBean's serializer. The JSON is stored in
 * the dialog's arguments under bundle_user. The dialog is then shown through showIfAbsent with its
 * class and the activity's support fragment manager.
 */
package unnamed;

import android.os.Bundle;

import com.velvoto.crucio.feature.share.message.ShareThreadMessageActivity;
import com.velvoto.crucio.feature.share.message.dialog.ShareMessageDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class ShareMessageCollector implements FlowCollector {
    public final ShareThreadMessageActivity activity;

    public ShareMessageCollector(ShareThreadMessageActivity shareThreadMessageActivity) {
        this.activity = shareThreadMessageActivity;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        UserBean userBean = (UserBean) item;
        int defaultValue = DialogShowKt.defaultValue;
        ShareMessageDialog.Companion.getClass();
        // This is a null check on the emitted user. A null item throws NullPointerException before
        // any dialog is built.
        userBean.getClass();
        ShareMessageDialog shareMessageDialog = new ShareMessageDialog();
        Bundle bundle = new Bundle();
        Json json = JsonHolder.json;
        json.getSerializersModule();
        bundle.putString("bundle_user", json.encodeToString((SerializationStrategy) UserBean.Companion.serializer(), userBean));
        shareMessageDialog.setArguments(bundle);
        DialogShowKt.showIfAbsent(shareMessageDialog, ShareMessageDialog.class, this.activity.getSupportFragmentManager());
        return Unit.INSTANCE;
    }
}
