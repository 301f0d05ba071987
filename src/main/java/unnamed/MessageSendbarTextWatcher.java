package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding;
import com.velvoto.crucio.feature.message.detail2.binder.MessageDetail2SendbarBinder;

/**
 * The message send bar's input watcher: after each edit the bar's send and photo entries are
 * refreshed from the text (MessageDetail2SendbarBinder.updateSendbarVisibility), as the bar's
 * set-up and its input switch do.
 */
public final class MessageSendbarTextWatcher implements TextWatcher {
    public final MessageDetail2SendbarBinder binder;
    public final IncludeNotifyMessageSendbarBinding binding;

    public MessageSendbarTextWatcher(MessageDetail2SendbarBinder binder, IncludeNotifyMessageSendbarBinding binding) {
        this.binder = binder;
        this.binding = binding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        MessageDetail2SendbarBinder.updateSendbarVisibility(this.binding, s);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
