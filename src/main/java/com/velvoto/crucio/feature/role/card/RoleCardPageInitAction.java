package com.velvoto.crucio.feature.role.card;

import kotlin.jvm.functions.Function1;

// Shared callback for the profile and self role card pages; type selects which one.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RoleCardPageInitAction implements Function1 {
    public final byte type;
    public final int index;

    /**
     * The index is passed unchanged to whichever page handler runs.
     */
    public RoleCardPageInitAction(int index, byte type) {
        this.type = type;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Type 0 goes to the profile page; every other value falls through to the self page.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.card.ProfileRoleCardPageFragment$initViewModels$4", "showMessage", this.index, (String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.card.SelfRoleCardPageFragment$initViewModels$4", "showMessage", this.index, (String) obj);
        }
    }
}
