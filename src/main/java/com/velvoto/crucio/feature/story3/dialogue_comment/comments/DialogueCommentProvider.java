package com.velvoto.crucio.feature.story3.dialogue_comment.comments;

import kotlin.jvm.functions.Function0;

import unnamed.BindingDispatcher;

/**
 * One Function0 shared by two providers; kind picks the branch and target must be the type that
 * branch casts to, or invoke throws ClassCastException.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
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
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment$initViewModels$5", "provide", (Story3DialogueCommentPageFragment)this.target);
        // Builds a fresh paging source on every call, reading dialogUuid and type from the model
        // at that moment.
        default: {
            Story3DialogueCommentPageViewModel model = (Story3DialogueCommentPageViewModel)this.target;
            return new Story3DialogueCommentPageViewModel.Story3DialogueCommentPagingSource(model.getDialogUuid(), model.getType(), (kotlin.jvm.functions.Function1) new BindingDispatcher(model, (byte) 10), (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageViewModel$pager$1$2", model, null));
        }
        }
    }
}
