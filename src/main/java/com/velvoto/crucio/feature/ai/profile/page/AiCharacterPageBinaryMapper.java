package com.velvoto.crucio.feature.ai.profile.page;

import kotlin.jvm.functions.Function2;

import unnamed.AiCharacterBean;
import unnamed.AiCharacterComposite;

/**
 * Two-argument mapper building an item from a bean and a composite, for the profile or self page
 * by classId.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiCharacterPageBinaryMapper implements Function2 {
    public final byte classId;

    public AiCharacterPageBinaryMapper(byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        // Both casts run before the switch, so a wrong argument type throws ClassCastException
        // whatever classId is.
        AiCharacterBean bean = (AiCharacterBean) p0;
        AiCharacterComposite composite = (AiCharacterComposite) p1;
        // Only 0 selects the profile page; any other value uses the self page.
        switch (this.classId) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment$initViewModels$6", "createItem", bean, composite);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment$initViewModels$6", "createItem", bean, composite);
        }
    }
}
