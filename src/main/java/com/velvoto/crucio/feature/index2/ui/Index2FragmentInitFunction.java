package com.velvoto.crucio.feature.index2.ui;

import com.velvoto.crucio.feature.base.BaseFragment;

import kotlin.jvm.functions.Function1;

/**
 * One class serves four fragment types, and the id must match the runtime type of fragment. A
 * mismatch fails with ClassCastException when invoked, not when constructed.
 */
public final class Index2FragmentInitFunction implements Function1 {
    // Chooses which lambda body this instance runs
    public final byte id;
    public final BaseFragment fragment;

    public Index2FragmentInitFunction(BaseFragment fragment, byte id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return Index2CategoryPageFragment$initViewModels$6.onMessage((Index2CategoryPageFragment) this.fragment, (String) obj);
            case 1:
                return Index2CategoryStandalonePageFragment$initViewModels$7.onMessage((Index2CategoryStandalonePageFragment) this.fragment, (String) obj);
            case 2:
                return Index2CategorySubscribeFragment$initViewModels$6.onMessage((Index2CategorySubscribeFragment) this.fragment, (String) obj);
            default:
                // Any id above 2 is treated as Index2PageFragment, so the fragment passed in must
                // be that type.
                return Index2PageFragment$initViewModels$7.onMessage((Index2PageFragment) this.fragment, (String) obj);
        }
    }
}
