package com.velvoto.crucio.feature.story.dialog_comment2.comments;

import kotlin.jvm.functions.Function0;

import unnamed.MultiActionFunction;

/**
 * The type of target depends on kind: kind 0 needs a DialogCommentPage2Fragment and any other kind
 * a DialogCommentPage2ViewModel, otherwise the cast throws.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class CommentPageProvider implements Function0 {
    public final byte kind;
    public final Object target;

    public CommentPageProvider(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment$initViewModels$5", "f", (DialogCommentPage2Fragment) target);
            // Each call builds a new paging source from the view model's current dialog identifier
            // and content type.
            default: {
                DialogCommentPage2ViewModel viewModel = (DialogCommentPage2ViewModel) target;
                return new DialogCommentPage2ViewModel.DialogCommentPagingSource(
                        viewModel.getDialogUuid(),
                        viewModel.getContentType(),
                        new MultiActionFunction(viewModel, (byte) 10),
                        (kotlin.jvm.functions.Function2) unnamed.LibraryObjectsKt.newLibraryObject("com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel$pager$1$2", viewModel, null));
            }
        }
    }
}
