/*
 * Acts as a no-argument function that creates the block fragment's unlock adapter. It wires the
 * adapter's item clicks to a listener bound to the held fragment.
 */
package com.velvoto.crucio.feature.story3.block;

import com.velvoto.crucio.feature.story3.reader.adapter.Story3UnlockAdapter;

import kotlin.jvm.functions.Function0;

public final class Story3BlockUnlockAdapterFactory implements Function0 {

    public final Story3BlockFragment fragment;

    public Story3BlockUnlockAdapterFactory(Story3BlockFragment story3BlockFragment) {
        this.fragment = story3BlockFragment;
    }

    @Override
    public final Object invoke() {
        Story3UnlockAdapter adapter = new Story3UnlockAdapter();
        // Every call builds a new adapter, and each one's click listener captures the fragment
        // given at construction.
        adapter.onItemClickListener = new Story3BlockFragment$_unlockAdapter$2$1$1(fragment);
        return adapter;
    }
}
