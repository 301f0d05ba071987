/*
 * Handles a click by handing the adapter's launch method a block that calls selectedChange with
 * the card id fixed at construction, passing along the continuation that launch supplies.
 */
package com.velvoto.crucio.feature.story.story.block.cards;

import android.view.View;

public final class CardSelectListener implements View.OnClickListener {
    public final StoryBlockCardsAdapter adapter;
    public final String cardId;

    public CardSelectListener(StoryBlockCardsAdapter adapter, String cardId) {
        this.adapter = adapter;
        this.cardId = cardId;
    }

    @Override
    public final void onClick(View view) {
        String cardId = this.cardId;
        StoryBlockCardsAdapter adapter = this.adapter;
        adapter.launch(continuation -> adapter.selectedChange(cardId, continuation));
    }
}
