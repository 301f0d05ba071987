package com.velvoto.crucio.feature.story3.dialogue_comment.popup;

import kotlin.jvm.functions.Function1;

/**
 * Forwards editor text to the dialog handler; a non-String value throws ClassCastException.
 */
public final class DialogueEditorInvoker
    implements Function1
{
    @Override
    public final Object invoke(Object value) {
        return Story3DialogueEditorDialog$initView$5$1.handleText((String)value);
    }
}
