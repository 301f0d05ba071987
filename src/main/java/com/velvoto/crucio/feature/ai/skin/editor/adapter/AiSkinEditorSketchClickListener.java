/*
 * Forwards a click on a sketch item to its adapter's selectedModel. The adapter, the item's
 * DraftState and a type byte are fixed when the listener is built.
 */
package com.velvoto.crucio.feature.ai.skin.editor.adapter;

import android.view.View;

import unnamed.DraftState;

/**
 * Click listener for a sketch item; model is cast to DraftState.Draft on every click, so it
 * must be one.
 */
public final class AiSkinEditorSketchClickListener implements View.OnClickListener {
    /**
     * Type selects a branch in onClick, but both branches currently make the same call.
     */
    public final byte type;
    public final AiSkinEditorSketchAdapter adapter;
    public final DraftState model;

    public AiSkinEditorSketchClickListener(AiSkinEditorSketchAdapter aiSkinEditorSketchAdapter, DraftState draftState, byte b) {
        this.type = b;
        this.adapter = aiSkinEditorSketchAdapter;
        this.model = draftState;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        DraftState draftState = this.model;
        AiSkinEditorSketchAdapter aiSkinEditorSketchAdapter = this.adapter;
        // For every type value the model is passed to selectedModel as a DraftState.Draft.
        switch (b) {
            case 0:
                aiSkinEditorSketchAdapter.selectedModel((DraftState.Draft) draftState);
                return;
            default:
                aiSkinEditorSketchAdapter.selectedModel((DraftState.Draft) draftState);
                return;
        }
    }
}
