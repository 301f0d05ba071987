/*
 * Flow collector that pushes each new list of sketch style models into the fragment's style
 * adapter. Before submitting, it reads three values: the style name of the selected item in the
 * adapter's current list, and the index and style name of the first selected item in the new list.
 * These values and the fragment go into a ScrollToPositionTask, which is passed as the second
 * argument to submitList.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SketchListCollector implements FlowCollector {
    public final AiCharacterSketchCreationFragment fragment;

    public SketchListCollector(AiCharacterSketchCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        AiCharacterSketchCreationFragment fragment = this.fragment;
        List currentList = fragment.getStyleAdapter().getCurrentList();
        // Throws NullPointerException if the adapter hands back a null current list.
        currentList.getClass();
        Iterator iterator = currentList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // If no item is selected, obj ends up null, so previousSelectedName below stays
                // null.
                obj = null;
                break;
            }
            obj = iterator.next();
            if (((AiCharacterSketchStyleModel) obj).getSelected()) {
                break;
            }
        }
        AiCharacterSketchStyleModel aiCharacterSketchStyleModel = (AiCharacterSketchStyleModel) obj;
        String selectedName = null;
        String previousSelectedName = aiCharacterSketchStyleModel != null && aiCharacterSketchStyleModel.getStyle() != null
                ? aiCharacterSketchStyleModel.getStyle().getName() : null;
        Iterator it = list.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                // If the new list has no selected item, i becomes -1; getOrNull then returns null
                // and selectedName stays null. For example, in [a, b(selected), c] the loop stops
                // with i = 1.
                i = -1;
                break;
            }
            // Only the first selected item counts; any later selected items are ignored.
            if (((AiCharacterSketchStyleModel) it.next()).getSelected()) {
                break;
            }
            i++;
        }
        AiCharacterSketchStyleModel aiCharacterSketchStyleModel2 = (AiCharacterSketchStyleModel) CollectionsKt.getOrNull(list, i);
        // A selected item whose style is null also leaves selectedName null, while its index i is
        // still passed on.
        if (aiCharacterSketchStyleModel2 != null && aiCharacterSketchStyleModel2.getStyle() != null) {
            selectedName = aiCharacterSketchStyleModel2.getStyle().getName();
        }
        fragment.getStyleAdapter().submitList(list, new ScrollToPositionTask(selectedName, previousSelectedName, i, fragment, (byte) 0));
        return Unit.INSTANCE;
    }
}
