package com.velvoto.crucio.feature.story.dialog_comment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ToastUtils;

/**
 * The dialog-like toggle's error handler: the String argument is the API error message; a
 * non-String argument throws ClassCastException.
 */
public final class DialogLikeToggle implements Function1 {
    @Override
    public final Object invoke(Object message) {
        // The like request failed: its message as a toast, as toggleDialogLike shows it.
        ToastUtils.showToast((String) message);
        return Unit.INSTANCE;
    }
}
