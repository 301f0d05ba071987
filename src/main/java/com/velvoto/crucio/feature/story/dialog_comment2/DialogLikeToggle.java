package com.velvoto.crucio.feature.story.dialog_comment2;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the dialog-like toggle; a non-String argument throws
 * ClassCastException.
 */
public final class DialogLikeToggle implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return StoryDialogCommentTabViewModel$toggleDialogLike$1.f((String) p0);
    }
}
