package com.velvoto.crucio.feature.ai.create_from_collection;

import kotlin.jvm.functions.Function1;

/**
 * One function class serving two call sites, chosen by classId; value is passed along with the
 * string argument.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class CreateFromSourceInitFunction implements Function1 {
    public final byte classId;
    public final int value;

    public CreateFromSourceInitFunction(int value, byte classId) {
        this.classId = classId;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object message) {
        // Only 0 selects the collection handler; any other classId falls through to the role
        // handler.
        switch (this.classId) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionFragment$initViewModel$3", "showToast", this.value, (String) message);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleFragment$initViewModel$3", "showToastIfPositive", this.value, (String) message);
        }
    }
}
