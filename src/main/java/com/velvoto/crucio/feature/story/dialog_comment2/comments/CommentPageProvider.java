package com.velvoto.crucio.feature.story.dialog_comment2.comments;

import kotlin.jvm.functions.Function0;

import unnamed.MultiActionFunction;

/**
 * The type of target depends on kind: kind 0 needs a DialogCommentPage2Fragment and any other kind
 * a DialogCommentPage2ViewModel, otherwise the cast throws.
 */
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
                return DialogCommentPage2Fragment$initViewModels$5.f((DialogCommentPage2Fragment) target);
            // Each call builds a new paging source from the view model's current dialog and story
            // identifiers.
            default: {
                DialogCommentPage2ViewModel viewModel = (DialogCommentPage2ViewModel) target;
                return new DialogCommentPage2ViewModel.DialogCommentPagingSource(
                        viewModel.dialogUuid,
                        viewModel.storyUuid,
                        new MultiActionFunction(viewModel, (byte) 10),
                        new DialogCommentPage2ViewModel$pager$1$2(viewModel, null));
            }
        }
    }
}
