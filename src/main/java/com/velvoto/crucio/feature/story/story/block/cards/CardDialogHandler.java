package com.velvoto.crucio.feature.story.story.block.cards;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the use-card callback; a non-String argument throws
 * ClassCastException.
 */
public final class CardDialogHandler implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return StoryBlockCardsDialog$useCard$1.f((String) p0);
    }
}
