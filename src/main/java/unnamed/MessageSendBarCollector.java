/*
 * Shows or hides a message detail screen's send bar each time a MessageThreadBean is emitted.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class MessageSendBarCollector implements FlowCollector {
    public final MessageDetail2Activity activity;

    public MessageSendBarCollector(MessageDetail2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean visible = false;
        MessageThreadBean bean = (MessageThreadBean)value;
        MessageDetail2Activity.Companion companion = MessageDetail2Activity.Companion;
        // Nothing changes while the binder has no binding, so an emission that arrives before the
        // view exists is dropped, not queued.
        BaseBinder binder = this.activity.getSendbarBinder();
        ViewBinding binding = binder.getBinding();
        if(binding != null) {
            View rootView = ((IncludeNotifyMessageSendbarBinding)binding).rootView;
            // Only a non-null bean that allows sending shows the bar; a null bean hides it just as
            // a refusal does.
            if(bean != null && bean.getAllowSendingMessage()) {
                visible = true;
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar also gives up its layout
            // space.
            rootView.setVisibility(visible ? 0 : 8);
        }
        return Unit.INSTANCE;
    }
}
