/*
 * Two-argument callback that moves the adapter's single selection to the clicked position and
 * tells the adapter which positions changed. Clicking the position that is already selected
 * changes nothing and just returns Unit.
 */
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
        Integer position = (Integer) obj;
        int positionValue = position.intValue();
        AiSketchStyleBean bean = (AiSketchStyleBean) obj2;
        // Throws NullPointerException for a null bean before any selection state changes.
        bean.getClass();

        AiSketchStyleAdapter sketchStyleAdapter = this.adapter;
        Integer selectedPosition = sketchStyleAdapter.getSelectedPosition();
        // Example: with 2 selected, clicking 5 stores 5 and passes {5, 2} to changeSelected. With
        // nothing selected, the set is just {5}.
        if (selectedPosition == null || positionValue != selectedPosition.intValue()) {
            Integer previousPosition = sketchStyleAdapter.getSelectedPosition();
            sketchStyleAdapter.setSelectedPosition(position);

            // Refresh both the newly selected and the previously selected positions
            Set<Integer> changedPositions = new LinkedHashSet<>();
            changedPositions.add(position);
            if (previousPosition != null) {
                changedPositions.add(previousPosition);
            }

            sketchStyleAdapter.changeSelected(changedPositions, bean);
        }

        return Unit.INSTANCE;
    }
}
