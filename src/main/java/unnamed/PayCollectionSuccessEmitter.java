/*
 * Turns each send-success event from a flow into a success dialog shown from the collection
 * fragment. The event's title, description and message go into the dialog's argument bundle, along
 * with the author as JSON when there is one. The dialog is then passed to showIfAbsent with its
 * class and the fragment's parent fragment manager.
 */
package unnamed;

import android.os.Bundle;

import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pay.collection.dialog.PayCollectionSuccessDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.serialization.json.Json;

public final class PayCollectionSuccessEmitter implements FlowCollector {
    public final PayCollection2Fragment fragment;

    public PayCollectionSuccessEmitter(PayCollection2Fragment payCollection2Fragment) {
        this.fragment = payCollection2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        SendSuccessEvent sendSuccessEvent = (SendSuccessEvent) obj;
        PayCollection2Fragment payCollection2Fragment = this.fragment;
        int i = DialogShowKt.defaultValue;
        PayCollectionSuccessDialog.Companion companion = PayCollectionSuccessDialog.Companion;
        String title = sendSuccessEvent.getTitle();
        String desc = sendSuccessEvent.getDesc();
        String text = sendSuccessEvent.getMessage();
        UserBean userBean = sendSuccessEvent.getAuthor();
        companion.getClass();
        PayCollectionSuccessDialog payCollectionSuccessDialog = new PayCollectionSuccessDialog();
        Bundle bundle = new Bundle();
        // Without an author, no user entry is written, so the dialog must cope with a missing
        // bundle_user key.
        if (userBean != null) {
            Json json = JsonHolder.json;
            json.getSerializersModule();
            // The author is encoded with UserBean's own serializer through the shared Json
            // instance, so the dialog receives it as a JSON string it must decode.
            String encodeToString = json.encodeToString(UserBean.Companion.serializer(), userBean);
            bundle.putString("bundle_user", encodeToString);
        }
        bundle.putString("bundle_title", title);
        bundle.putString("bundle_desc", desc);
        bundle.putString("bundle_text", text);
        payCollectionSuccessDialog.setArguments(bundle);
        DialogShowKt.showIfAbsent(payCollectionSuccessDialog, PayCollectionSuccessDialog.class, payCollection2Fragment.getParentFragmentManager());
        return Unit.INSTANCE;
    }
}
