package com.velvoto.crucio.feature.pick.user;

// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class PickCollectionInitCallback implements kotlin.jvm.functions.Function1 {
    // Selects the profile (0) or the self (other) fragment handler.
    public final byte type;

    public PickCollectionInitCallback(int i, byte b) {
        this.type = b;
        this.collectionId = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Only 0 selects the profile fragment handler; every other value selects the self fragment
        // handler, both receiving the same collection id.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pick.user.ProfilePickCollectionFragment$initViewModels$4", "f", this.collectionId, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment$initViewModels$4", "f", this.collectionId, str);
        }
    }

    public final int collectionId;
}
