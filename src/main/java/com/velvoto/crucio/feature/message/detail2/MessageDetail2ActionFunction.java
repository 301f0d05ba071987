package com.velvoto.crucio.feature.message.detail2;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches a String to one of six error handlers chosen by type; 0 to 4 pick a specific action,
 * and any other value falls through to the unblockUser handler.
 */
public final class MessageDetail2ActionFunction implements Function1 {
    public final byte type;

    public MessageDetail2ActionFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        // An out-of-range type never throws here; it silently routes to the default branch.
        switch (this.type) {
            case 0:
                return MessageDetail2ViewModel$blockUser$1.showErrorMessage(it);
            case 1:
                return MessageDetail2ViewModel$deleteMessage$1.showErrorMessage(it);
            case 2:
                return MessageDetail2ViewModel$sendMessageAudio$1.showErrorMessage(it);
            case 3:
                return MessageDetail2ViewModel$sendMessageImage$1.showErrorMessage(it);
            case 4:
                return MessageDetail2ViewModel$sendMessageText$1.showErrorMessage(it);
            default:
                return MessageDetail2ViewModel$unblockUser$1.showErrorMessage(it);
        }
    }
}
