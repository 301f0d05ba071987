/*
 * Builds a fresh data source on each invoke from a view model's uuid, a new IndexAdsLoader over
 * its adLoader, and two callbacks bound to that view model. Id 0 builds
 * Index2CategoryModulesSource from an Index2CategoryViewModel, and any other id builds
 * Index2ModuleItemSource from an Index2PageViewModel.
 */
package com.velvoto.crucio.feature.index2.viewmodel;

import androidx.lifecycle.ViewModel;

import com.velvoto.crucio.feature.index2.source.Index2CategoryModulesSource;
import com.velvoto.crucio.feature.index2.source.Index2ModuleItemSource;

import kotlin.jvm.functions.Function0;

import unnamed.BoundActionFunction;
import unnamed.InsetsApplier;

public final class Index2SourceFactory implements Function0 {
    // Chooses which lambda body this instance runs
    public final byte id;
    /**
     * Cast only inside invoke, so a view model that doesn't match the id fails with
     * ClassCastException there, not in the constructor.
     */
    public final ViewModel viewModel;

    public Index2SourceFactory(ViewModel viewModel, byte id) {
        this.id = id;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                Index2CategoryViewModel index2CategoryViewModel = (Index2CategoryViewModel) this.viewModel;
                Index2CategoryViewModel.Companion companion = Index2CategoryViewModel.Companion;
                // Each call creates a new source and loader, so separate invokes never share them.
                return new Index2CategoryModulesSource(index2CategoryViewModel.uuid, new IndexAdsLoader(index2CategoryViewModel.adLoader), new BoundActionFunction(index2CategoryViewModel, (byte) 23), (kotlin.jvm.functions.Function2) new InsetsApplier(index2CategoryViewModel, (byte) 26));
            default:
                // Every id other than 0 lands here; the callbacks bind ids 24 and 28 instead of 23
                // and 26.
                Index2PageViewModel index2PageViewModel = (Index2PageViewModel) this.viewModel;
                return new Index2ModuleItemSource(index2PageViewModel.uuid, new IndexAdsLoader(index2PageViewModel.adLoader), new BoundActionFunction(index2PageViewModel, (byte) 24), (kotlin.jvm.functions.Function2) new InsetsApplier(index2PageViewModel, (byte) 28));
        }
    }
}
