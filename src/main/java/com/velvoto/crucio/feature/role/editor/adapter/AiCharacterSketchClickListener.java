/*
 * Click handler for sketch adapter items that passes the stored draft to the adapter's
 * launchSelect. Every action type casts the stored DraftState to DraftState.Draft, so any other
 * subtype fails with ClassCastException when clicked.
 */
package com.velvoto.crucio.feature.role.editor.adapter;

import android.view.View;

import unnamed.DraftState;

public final class AiCharacterSketchClickListener implements View.OnClickListener {
    public final byte actionType;
    public final AiCharacterSketchAdapter adapter;
    public final DraftState model;

    public AiCharacterSketchClickListener(AiCharacterSketchAdapter aiCharacterSketchAdapter, DraftState draftState, byte b) {
        this.actionType = b;
        this.adapter = aiCharacterSketchAdapter;
        this.model = draftState;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.actionType;
        DraftState model = this.model;
        AiCharacterSketchAdapter adapter = this.adapter;
        // Action type 0 and all other values run the same steps.
        switch (b) {
            case 0:
                DraftState.Draft model2 = (DraftState.Draft) model;
                adapter.launchSelect(model2);
                return;
            default:
                DraftState.Draft model3 = (DraftState.Draft) model;
                adapter.launchSelect(model3);
                return;
        }
    }
}
