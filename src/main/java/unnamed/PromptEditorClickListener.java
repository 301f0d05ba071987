/*
 * Dispatches the prompt editor fragment's clicks on a byte id: back navigation, the overflow menu,
 * three pick lists for duration, style and generation model, and the VIP payment dialog. Each
 * pick-list case reads the current draft meta from the prompt view model and builds option rows
 * whose ids are their positions. It then gives the popup a MultiActionLambda holding the option
 * handler and the same source list. When no meta has loaded yet, the lists fall back to empty or
 * to the default styles.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class PromptEditorClickListener implements View.OnClickListener {
    public final byte $id;
    public final VideoHighlightUgcPromptEditorFragment this$0;

    public PromptEditorClickListener(VideoHighlightUgcPromptEditorFragment videoHighlightUgcPromptEditorFragment, byte b) {
        this.$id = b;
        this.this$0 = videoHighlightUgcPromptEditorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        byte b = this.$id;
        // shared item index for the popup menu lists below
        int i = 0;
        VideoHighlightUgcPromptEditorFragment this$0 = this.this$0;
        switch (b) {
            case 0:
                // Goes through the activity's back dispatcher, so any registered back callbacks
                // run instead of the fragment being popped directly.
                this$0.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            case 1:
                // requireActivity throws if the fragment is not attached, so a click after detach
                // fails here.
                PromptEditorMenuPopup menuPopup = new PromptEditorMenuPopup(Objects.requireNonNull(this$0.requireActivity()));
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The menu is anchored to the clicked view, which is why that view is null-checked
                // just before.
                menuPopup.show(it, new VideoHighlightUgcPromptEditorLambda(this$0, (byte) 0));
                return;
            case 2:
                PopupMenu2 popupMenu22 = new ListPopupSubclass(Objects.requireNonNull(this$0.requireActivity()));
                TextView textView = this$0.getBinding().durationView;
                Intrinsics.checkNotNullExpressionValue(textView, "textView");
                VideoHighlightDraftMetaBean videoHighlightDraftMetaBean = (VideoHighlightDraftMetaBean) this$0.getPromptViewModel().draftState.metaFlow.getValue();
                // IntRange includes both ends, so a minimum of 5 and a maximum of 8 give four
                // options, 5, 6, 7 and 8, with row ids 0 to 3. A minimum above the maximum gives
                // an empty list and an empty popup.
                List list = videoHighlightDraftMetaBean != null ? CollectionsKt.toList(new IntRange(videoHighlightDraftMetaBean.getMinimumDurationSeconds(), videoHighlightDraftMetaBean.getMaximumDurationSeconds())) : null;
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                PromptEditorOptionHandler optionHandler = new PromptEditorOptionHandler(this$0, (byte) 1);
                Intrinsics.checkNotNullParameter(list, "<this>");
                List<Number> list2 = list;
                // Presized to the list length, or to 10 when the size is not known.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (Number number : list2) {
                    int i2 = i + 1;
                    // Guards the position counter against wrapping past Integer.MAX_VALUE. The
                    // counter starts at 0 in every case because only one branch runs per click.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    int intValue = number.intValue();
                    // The row id is the position, and the label is the seconds value with a fixed
                    // unit string appended by HelperUtils.concatIntString.
                    arrayList.add(new PopupMenu2.PopupMenuEntity(i, HelperUtils.concatIntString(intValue, "秒"), null, null, null, null, 60, null));
                    i = i2;
                }
                // The listener gets the same list the rows were built from, so row ids stay
                // aligned with their values.
                popupMenu22.itemClickListener = new MultiActionLambda(optionHandler, list, (byte) 19);
                popupMenu22.setItems(arrayList);
                popupMenu22.show(textView, 0, 0, 85, false);
                return;
            case 3:
                PopupMenu2 popupMenu23 = new ListPopupSubclassB(Objects.requireNonNull(this$0.requireActivity()));
                TextView textView2 = this$0.getBinding().styleView;
                Intrinsics.checkNotNullExpressionValue(textView2, "textView");
                VideoHighlightDraftMetaBean videoHighlightDraftMetaBean2 = (VideoHighlightDraftMetaBean) this$0.getPromptViewModel().draftState.metaFlow.getValue();
                List styleInfos;
                // Default styles come first and the draft's available styles follow; with 2
                // defaults, the first available style gets row id 2. Missing meta or a null style
                // list leaves only the defaults.
                List listPlus = (videoHighlightDraftMetaBean2 == null || (styleInfos = videoHighlightDraftMetaBean2.getAvailableStyleInfos()) == null) ? null : CollectionsKt.plus((Collection) VideoHighlightDraftStyleBean.defaultStyles, (Iterable) styleInfos);
                if (listPlus == null) {
                    listPlus = VideoHighlightDraftStyleBean.defaultStyles;
                }
                PromptEditorOptionHandler optionHandler2 = new PromptEditorOptionHandler(this$0, (byte) 2);
                Intrinsics.checkNotNullParameter(listPlus, "<this>");
                List<Object> list3 = listPlus;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                for (Object style : list3) {
                    int i3 = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // Each element is cast to VideoHighlightDraftStyleBean, so the list must hold
                    // only that type.
                    arrayList2.add(new PopupMenu2.PopupMenuEntity(i, ((VideoHighlightDraftStyleBean) style).getName(), null, null, null, null, 60, null));
                    i = i3;
                }
                popupMenu23.itemClickListener = new MultiActionLambda(optionHandler2, listPlus, (byte) 21);
                popupMenu23.setItems(arrayList2);
                popupMenu23.show(textView2, 0, 0, 85, false);
                return;
            case 4:
                PopupMenu2 popupMenu24 = new ListPopupSubclassC(Objects.requireNonNull(this$0.requireActivity()));
                TextView textView3 = this$0.getBinding().modelView;
                Intrinsics.checkNotNullExpressionValue(textView3, "textView");
                VideoHighlightDraftMetaBean videoHighlightDraftMetaBean3 = (VideoHighlightDraftMetaBean) this$0.getPromptViewModel().draftState.metaFlow.getValue();
                List modelInfos;
                // Missing meta or a null model list leaves the popup empty rather than throwing.
                if (videoHighlightDraftMetaBean3 == null || (modelInfos = videoHighlightDraftMetaBean3.getAvailableGenerationModelInfos()) == null) {
                    modelInfos = CollectionsKt.emptyList();
                }
                // Each list gets its own handler id: 1 for duration, 2 for style and 0 for model.
                PromptEditorOptionHandler optionHandler3 = new PromptEditorOptionHandler(this$0, (byte) 0);
                Intrinsics.checkNotNullParameter(modelInfos, "<this>");
                List<Object> list4 = modelInfos;
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list4, 10));
                for (Object model : list4) {
                    int i4 = i + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    arrayList3.add(new PopupMenu2.PopupMenuEntity(i, ((VideoHighlightDraftGenerationModelBean) model).getName(), null, null, null, null, 60, null));
                    i = i4;
                }
                popupMenu24.itemClickListener = new MultiActionLambda(optionHandler3, modelInfos, (byte) 20);
                popupMenu24.setItems(arrayList3);
                popupMenu24.show(textView3, 0, 0, 85, false);
                return;
            default:
                int stable = DialogShowKt.$stable;
                VipPaymentDialog.Companion companion = VipPaymentDialog.Companion;
                // The dialog is shown in the child fragment manager through showIfAbsent, with the
                // VipPaymentDialog class passed along.
                DialogShowKt.showIfAbsent(VipPaymentDialog.Companion.newInstance(null), VipPaymentDialog.class, this$0.getChildFragmentManager());
                return;
        }
    }
}
