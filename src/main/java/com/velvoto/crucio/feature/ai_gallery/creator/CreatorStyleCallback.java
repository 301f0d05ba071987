package com.velvoto.crucio.feature.ai_gallery.creator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.AiImageStyleBean;

/**
 * Variant 0 starts image creation from (String, Integer); any other value handles a style tap on
 * the adapter from (position, style).
 */
// The lambda body named below is bound by name as written (callLibraryLambda): no tree code builds this class.
public final class CreatorStyleCallback implements Function2 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final Object target;

    public CreatorStyleCallback(Object target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment$createImage$1", "f", (AiImageCreatorFragment) this.target, (String) obj, (Integer) obj2);
            default: {
                AiImageStyleAdapter adapter = (AiImageStyleAdapter) this.target;
                Integer position = (Integer) obj;
                // Unboxing throws NullPointerException if the position is null.
                int intValue = position;
                AiImageStyleBean styleBean = (AiImageStyleBean) obj2;
                Integer selected = adapter.getSelectedPosition();
                // Tapping the item that is already selected does nothing, so no update is
                // launched.
                if (selected == null || intValue != selected.intValue()) {
                    // changeSelected refreshes both the newly and the previously selected item.
                    adapter.changeSelected(intValue, styleBean);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
