/*
 * Function0 whose result depends on mode. Mode 0 builds the header binder around the fragment's
 * SketchCallback. Mode 1 builds the tag edit adapter and gives it a mode-2 action of this same
 * class as its callback. Any other mode opens the tag editor, but only after a category has been
 * chosen, and returns Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder;
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment;
import com.velvoto.crucio.feature.tag.editor.common.TagCommonEditAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class AiCharacterEditorAction implements Function0 {
    public final byte mode;
    public final AiCharacterEditorFragment fragment;
    public AiCharacterEditorAction(AiCharacterEditorFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                AiCharacterEditorFragment fragment = this.fragment;
                // SketchCallback is an inner class, so it is created on the fragment instance and
                // can reach that fragment's state.
                AiCharacterEditorFragment.SketchCallback callback = fragment.new SketchCallback();
                return new AiCharacterEditorHeaderBinder(callback);
            }

            case 1: {
                AiCharacterEditorFragment fragment = this.fragment;
                // The adapter does not open the tag editor itself. It holds this mode-2 action,
                // and calling it runs the default branch below.
                AiCharacterEditorAction tagAction = new AiCharacterEditorAction(fragment, (byte) 2);
                return new TagCommonEditAdapter(tagAction);
            }

            default: {
                AiCharacterEditorFragment fragment = this.fragment;
                AiCharacterBean aiCharacterBean = fragment.getViewModel().getCharacter().getValue();
                String categoryTagName = aiCharacterBean != null ? aiCharacterBean.getCategoryTagName() : null;
                // A null character, a null category name and an empty category name all block the
                // editor and fall through to the toast.
                if (categoryTagName != null && categoryTagName.length() != 0) {
                    ActivityResultLauncher<Intent> activityResultLauncher = fragment.resultLauncher;
                    TagEditorFragment.Companion companion = TagEditorFragment.Companion;
                    Context requireContext = fragment.requireContext();
                    // The character is read from the view model again here rather than reused from
                    // above. A null character or null tag list ends up as an empty list.
                    AiCharacterBean aiCharacterBean2 = fragment.getViewModel().getCharacter().getValue();
                    List<String> extraTagNames = aiCharacterBean2 != null ? aiCharacterBean2.getExtraTagNames() : null;
                    if (extraTagNames == null) extraTagNames = CollectionsKt.emptyList();
                    // The result comes back through fragment.resultLauncher, and the third
                    // argument is passed as null.
                    activityResultLauncher.launch(TagEditorFragment.Companion.createIntent(requireContext, extraTagNames, null));
                } else {
                    // The message asks the user to choose a category first.
                    ToastUtils.showToast("请先选择分类");
                }
                return Unit.INSTANCE;
            }
        }
    }
}
