package com.velvoto.crucio.feature.ai_gallery.creator;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.AiImageStyleBean;

/**
 * Variant 0 starts image creation from (String, Integer); any other value handles a style tap on
 * the adapter from (position, style).
 */
public final class CreatorStyleCallback implements Function2 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final Object target;

    public CreatorStyleCallback(Object obj, byte variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return AiImageCreatorFragment$createImage$1.f((AiImageCreatorFragment) this.target, (String) obj, (Integer) obj2);
            default: {
                AiImageStyleAdapter adapter = (AiImageStyleAdapter) this.target;
                Integer position = (Integer) obj;
                // Unboxing throws NullPointerException if the position is null.
                int intValue = position;
                AiImageStyleBean styleBean = (AiImageStyleBean) obj2;
                Integer selected = adapter.selectedPosition;
                // Tapping the item that is already selected does nothing, so no update is
                // launched.
                if (selected == null || intValue != selected.intValue()) {
                    Integer previous = adapter.selectedPosition;
                    adapter.selectedPosition = position;
                    // Refresh both the newly selected and the previously selected item.
                    Set<Integer> changed = new LinkedHashSet<>();
                    changed.add(position);
                    if (previous != null) {
                        changed.add(previous);
                    }
                    adapter.launchUpdate(new AiImageStyleAdapter$changeSelected$1(adapter, changed, styleBean, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
