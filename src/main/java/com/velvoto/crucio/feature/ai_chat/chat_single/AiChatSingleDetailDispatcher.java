package com.velvoto.crucio.feature.ai_chat.chat_single;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean;

import kotlin.jvm.functions.Function1;

/**
 * Callback with an untyped target; type decides both the target's class and the argument's class.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiChatSingleDetailDispatcher implements Function1 {
    public final Object target;
    public final byte type;

    public AiChatSingleDetailDispatcher(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        // 0 needs an activity and an UploadImageBean; any other value needs the view model and an
        // Integer.
        switch (this.type) {
            case 0:
                SendDialogCoroutineKt.onUploadImageResolved((AiChatSingleDetailActivity) obj2, (UploadImageBean) obj);
                return kotlin.Unit.INSTANCE;
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel$transactionsProcess$2", "onTransactionProcessed", (AiChatSingleDetailViewModel) obj2, (Integer) obj);
        }
    }
}
