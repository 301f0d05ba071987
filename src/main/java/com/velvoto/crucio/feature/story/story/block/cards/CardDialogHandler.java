package com.velvoto.crucio.feature.story.story.block.cards;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the use-card callback; a non-String argument throws
 * ClassCastException.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class CardDialogHandler implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog$useCard$1", "f", (String) p0);
    }
}
