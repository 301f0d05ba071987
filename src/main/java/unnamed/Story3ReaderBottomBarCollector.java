/*
 * On each StoryBean emission, updates the reader's bottom bar and settings panel, then refreshes
 * progress. First the catalog and text-setting visibility are set from the story type. Next the
 * background binder receives the background uuid, and the settings panel binding receives the
 * whole story. Each view step is skipped when its binding is null, but
 * fragment.updateProgress(false) always runs last.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// 故事信息变化时刷新底栏与设置面板，并更新进度
public final class Story3ReaderBottomBarCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public Story3ReaderBottomBarCollector(Story3ReaderFragment readerFragment) {
        this.fragment = readerFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        StoryBean storyBean = (StoryBean) obj;
        Story3ReaderFragment story3ReaderFragment = this.fragment;
        Story3ReaderBottomBarBinder story3ReaderBottomBarBinder = story3ReaderFragment.bottomBarBinder;
        story3ReaderBottomBarBinder.getClass();
        // Calling getClass on the binder and the bean throws NullPointerException on null input
        // before any view is touched.
        storyBean.getClass();
        ViewBinding viewBinding = story3ReaderBottomBarBinder.getBinding();
        if (viewBinding != null) {
            IncludeStory3ReaderBottomBarBinding bottomBarBinding = (IncludeStory3ReaderBottomBarBinding) viewBinding;
            View catalogLayout = bottomBarBinding.chapterLayout;
            catalogLayout.getClass();
            String storyType = storyBean.storyType;
            // 短文本类型隐藏，纯文本类型才显示文字设置
            catalogLayout.setVisibility(!ArraysKt.contains(new String[]{"short_text"}, storyType) ? 0 : 8);
            View textSettingLayout = bottomBarBinding.textSettingLayout;
            textSettingLayout.getClass();
            textSettingLayout.setVisibility(ArraysKt.contains(new String[]{"text"}, storyType) ? 0 : 8);
        }
        Story3ReaderBottomSettingPanelBinder story3ReaderBottomSettingPanelBinder = story3ReaderBottomBarBinder.settingPanelBinder;
        story3ReaderBottomSettingPanelBinder.getClass();
        BaseBinder baseBinder = story3ReaderBottomSettingPanelBinder.backgroundBinder;
        String backgroundUuid = storyBean.getBackgroundUuid();
        baseBinder.getClass();
        // The string block receives the background uuid and runs only if the background binder
        // currently has a binding.
        StringBindingBlock block = new StringBindingBlock(backgroundUuid, (byte) 4);
        ViewBinding viewBinding2 = baseBinder.getBinding();
        if (viewBinding2 != null) {
            block.invoke(viewBinding2);
        }
        StoryBindingBlock block2 = new StoryBindingBlock(storyBean, (byte) 18);
        ViewBinding viewBinding3 = story3ReaderBottomSettingPanelBinder.getBinding();
        if (viewBinding3 != null) {
            block2.invoke(viewBinding3);
        }
        // This call sits outside every binding check, so it runs even when all of the bindings
        // above were null.
        story3ReaderFragment.updateProgress(false);
        return Unit.INSTANCE;
    }
}
