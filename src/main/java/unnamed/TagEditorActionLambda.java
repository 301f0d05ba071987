/*
 * Tag editor actions on the view model, chosen by variant. Variant 0 toggles a tag in or out of
 * the selected list. Variant 1 flips a tag's entry in the toggle map. Any other value adds typed
 * text as a new tag. Each action works on a mutable copy of the flow's current value and publishes
 * the copy, so collectors receive a new list or map. The selected list is capped at 8: once full,
 * the user gets a toast and nothing changes.
 */
package unnamed;

import com.velvoto.crucio.feature.tag.editor.TagEditorViewModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TagEditorActionLambda implements Function1 {
    public final byte variant;
    public final TagEditorViewModel viewModel;

    public TagEditorActionLambda(TagEditorViewModel tagEditorViewModel, byte b) {
        this.variant = b;
        this.viewModel = tagEditorViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                String name = (String) obj;
                TagEditorViewModel tagEditorViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = tagEditorViewModel.getSelectedTagsFlow();
                // A fresh copy is needed because setting the same list instance back would compare
                // equal and not emit.
                List mutableList = CollectionsKt.toMutableList((Collection) mutableStateFlow.getValue());
                if (mutableList.contains(name)) {
                    mutableList.remove(name);
                    mutableStateFlow.setValue(mutableList);
                } else if (mutableList.size() >= 8) {
                    ToastUtils.showToast("最多只能添加8个标签");
                } else {
                    mutableList.add(name);
                    mutableStateFlow.setValue(mutableList);
                }
                return Unit.INSTANCE;
            case 1:
                String tag = (String) obj;
                MutableStateFlow mutableStateFlow2 = this.viewModel.getTagToggleStateFlow();
                Map mutableMap = MapsKt.toMutableMap((Map) mutableStateFlow2.getValue());
                Boolean bool = (Boolean) mutableMap.get(tag);
                // A missing key counts as false, so the first toggle of a new tag stores true.
                mutableMap.put(tag, Boolean.valueOf(!(bool != null ? bool.booleanValue() : false)));
                mutableStateFlow2.setValue(mutableMap);
                return Unit.INSTANCE;
            default:
                String text = (String) obj;
                MutableStateFlow mutableStateFlow3 = this.viewModel.getSelectedTagsFlow();
                // Surrounding whitespace is trimmed first, and input that is empty after trimming
                // returns without a toast.
                String string = StringsKt.trim(text).toString();
                if (string.length() == 0) {
                    return Unit.INSTANCE;
                }
                List mutableList2 = CollectionsKt.toMutableList((Collection) mutableStateFlow3.getValue());
                // Unlike variant 0, a duplicate here is not removed; the user only gets a toast.
                if (mutableList2.contains(string)) {
                    ToastUtils.showToast("已添加该标签");
                } else if (mutableList2.size() >= 8) {
                    ToastUtils.showToast("最多只能添加8个标签");
                } else {
                    mutableList2.add(string);
                    mutableStateFlow3.setValue(mutableList2);
                }
                return Unit.INSTANCE;
        }
    }
}
