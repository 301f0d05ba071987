/*
 * Collects chapter-list emissions and submits each list to the held dialog fragment's adapter. A
 * runnable built from the fragment, that same list and code 17 is passed along with it.
 */
package com.velvoto.crucio.feature.story3.chapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import unnamed.DispatchRunnable5;

public final class Story3ChapterListCollector implements FlowCollector {

    public Story3ChapterListCollector(Story3ChapterDialogFragment story3ChapterDialogFragment) {
        this.fragment = story3ChapterDialogFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List items = (List) obj;
        fragment.adapter.submitList(items, new DispatchRunnable5(fragment, items, (byte) 17));
        // Emit returns Unit at once and never suspends, so the work per emission is just this
        // submit call.
        return Unit.INSTANCE;
    }

    public final Story3ChapterDialogFragment fragment;
}
