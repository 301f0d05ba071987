package com.velvoto.crucio.feature.role.editor.adapter;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.AiSketchStyleBean;

public final class AiSketchStyleSelectListener implements Function2 {
    public final AiSketchStyleAdapter adapter;

    public AiSketchStyleSelectListener(AiSketchStyleAdapter aiSketchStyleAdapter) {
        this.adapter = aiSketchStyleAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        int iIntValue = num.intValue();
        AiSketchStyleBean bean = (AiSketchStyleBean) obj2;
        bean.getClass();

        AiSketchStyleAdapter sketchStyleAdapter = this.adapter;
        Integer num2 = sketchStyleAdapter.getSelectedPosition();
        // Clicking the already selected position does nothing, so no redundant refresh is
        // launched.
        if (num2 == null || iIntValue != num2.intValue()) {
            Integer num3 = sketchStyleAdapter.getSelectedPosition();
            sketchStyleAdapter.setSelectedPosition(num);

            // Refresh both the newly selected and the previously selected positions
            Set<Integer> linkedHashSet = new LinkedHashSet<>();
            linkedHashSet.add(num);
            if (num3 != null) {
                linkedHashSet.add(num3);
            }

            sketchStyleAdapter.changeSelected(linkedHashSet, bean);
        }

        return Unit.INSTANCE;
    }
}
