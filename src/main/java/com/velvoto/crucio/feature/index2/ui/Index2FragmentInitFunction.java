package com.velvoto.crucio.feature.index2.ui;

import com.velvoto.crucio.feature.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ShowToastKt;
import unnamed.ToastUtils;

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
                // A load error's message is toasted only while content is on screen; an empty
                // list shows the error in its empty view instead. The same holds for every id.
                if (((Index2CategoryPageFragment) this.fragment).getAdapter().getItemCount() > 0) {
                    ShowToastKt.showToast((String) obj);
                }
                return Unit.INSTANCE;
            case 1:
                if (((Index2CategoryStandalonePageFragment) this.fragment).getAdapter().getItemCount() > 0) {
                    ToastUtils.show((String) obj);
                }
                return Unit.INSTANCE;
            case 2:
                if (((Index2CategorySubscribeFragment) this.fragment).getAdapter().getItemCount() > 0) {
                    ToastUtils.showToast((String) obj);
                }
                return Unit.INSTANCE;
            default:
                // Any id above 2 is treated as Index2PageFragment, so the fragment passed in must
                // be that type.
                if (((Index2PageFragment) this.fragment).getAdapter().getItemCount() > 0) {
                    ToastUtils.show((String) obj);
                }
                return Unit.INSTANCE;
        }
    }
}
