/*
 * Click listener for one normal decoration on the self decoration page; each click launches the
 * adapter's select-decoration coroutine for the option captured at construction.
 */
package com.velvoto.crucio.feature.decoration.self.adapter;

import android.view.View;

import com.velvoto.crucio.feature.decoration.self.Decoration;

public final class SelfDecorationSelectClickListener implements View.OnClickListener {
    public final SelfDecorationPageAdapter adapter;
    /**
     * Final and set once, so a row showing a different decoration needs a new listener.
     */
    public final Decoration.Normal option;

    public SelfDecorationSelectClickListener(SelfDecorationPageAdapter selfDecorationPageAdapter, Decoration.Normal normalDecoration) {
        this.adapter = selfDecorationPageAdapter;
        this.option = normalDecoration;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = SelfDecorationPageAdapter.PLACEHOLDER_INDEX;
        Decoration.Normal normalDecoration = this.option;
        SelfDecorationPageAdapter selfDecorationPageAdapter = this.adapter;
        // Each click builds a fresh coroutine body that carries the option and the adapter; the
        // adapter's launch runs it, and the selection logic lives in that body.
        selfDecorationPageAdapter.launch(new SelfDecorationPageAdapter$internalSelectDecoration$1(normalDecoration, selfDecorationPageAdapter, null));
    }
}
