package com.velvoto.crucio.feature.tag.moment;

import com.velvoto.crucio.feature.moment.paging.AlneDexPagingSource;

import kotlin.jvm.functions.Function0;

import unnamed.ActionDispatcher5;

// kind 0 delegates to the fragment's view model setup, otherwise builds a paging source.
public final class AlneDexPagingFactory implements Function0 {
    /**
     * Decides how owner is cast: 0 expects a AlneDexPage2Fragment, any other value a
     * AlneDexViewModel.
     */
    public final byte kind;
    public final Object owner;

    public AlneDexPagingFactory(Object obj, byte b) {
        this.kind = b;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Object obj = this.owner;
        switch (b) {
            case 0:
                return AlneDexPage2Fragment$initViewModels$2.provide((AlneDexPage2Fragment) obj);
            default:
                // A mismatched kind and owner pairing throws ClassCastException here.
                AlneDexViewModel viewModel = (AlneDexViewModel) obj;
                int i2 = AlneDexViewModel.InternalSkyPager.INIT_MARKER;
                // Each call builds a fresh paging source from the view model's current key and
                // option, so later changes to them apply to the next source.
                return new AlneDexPagingSource(viewModel.sourceKey, viewModel.sourceOption, new AlneDexViewModel$InternalSkyPager$1$1(viewModel, null), new ActionDispatcher5(viewModel, (byte) 19));
        }
    }
}
