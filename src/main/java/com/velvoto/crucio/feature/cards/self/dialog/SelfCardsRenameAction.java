package com.velvoto.crucio.feature.cards.self.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the nickname change handler.
 */
public final class SelfCardsRenameAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SelfCardsUserRenameDialog$changeNickName$1.showToast((String) obj);
    }
}
