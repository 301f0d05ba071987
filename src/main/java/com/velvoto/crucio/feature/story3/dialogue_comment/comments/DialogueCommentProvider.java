package com.velvoto.crucio.feature.story3.dialogue_comment.comments;

import kotlin.jvm.functions.Function0;

import unnamed.BindingDispatcher;

/**
 * One Function0 shared by two providers; kind picks the branch and target must be the type that
 * branch casts to, or invoke throws ClassCastException.
 */
public final class DialogueCommentProvider
    implements Function0
{
    public final Object target;
    public final byte kind;

    public DialogueCommentProvider(Object t, byte k) {
        this.kind = k;
        this.target = t;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
        case 0:
            return Story3DialogueCommentPageFragment$initViewModels$5.provide((Story3DialogueCommentPageFragment)this.target);
        // Builds a fresh paging source on every call, reading dialogUuid and type from the model
        // at that moment.
        default: {
            Story3DialogueCommentPageViewModel model = (Story3DialogueCommentPageViewModel)this.target;
            return new Story3DialogueCommentPageViewModel.Story3DialogueCommentPagingSource(model.dialogUuid, model.type, new BindingDispatcher(model, (byte) 10), new Story3DialogueCommentPageViewModel$pager$1$2(model, null));
        }
        }
    }
}
