/*
 * Adapts DialogueCommentUpdate.updateBlock to a one-argument function bound to a fixed DialogBean.
 * Each call casts its argument to ReaderBlock, so any other type throws ClassCastException.
 */
package com.velvoto.crucio.feature.story3.reader;

import kotlin.jvm.functions.Function1;

import unnamed.DialogBean;
import unnamed.ReaderBlock;

public final class DialogueCommentUpdater
    implements Function1
{
    public final DialogBean viewModel;

    public DialogueCommentUpdater(DialogBean dialogBean) {
        this.viewModel = dialogBean;
    }

    @Override
    public final Object invoke(Object value) {
        return DialogueCommentUpdate.updateBlock(this.viewModel, (ReaderBlock) value);
    }
}
