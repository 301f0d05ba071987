/*
 * Flow collector that applies each emitted ColorTheme3 to the reader fragment's toolbar, bottom
 * bar, setting panel, AI chat area and auto-read panel. Each part asks its binder for a
 * ViewBinding and is restyled only when that binding is non-null. Parts whose views are not bound
 * yet are skipped and only pick up a theme from a later emission. The toolbar, colour-style and
 * read-mode parts use Story3ThemeUpdater modes 1, 2 and 3, and the app-theme part uses
 * BindingDispatcher mode 25. The rest are styled inline, and emit returns Unit directly.
 */
package unnamed;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding;
import com.velvoto.crucio.databinding.IncludeStory3AutoReadPanelBinding;
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingBubbleBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateThemeButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ReaderStateCollector implements FlowCollector {
    public final Story3ReaderFragment fragment;

    public ReaderStateCollector(Story3ReaderFragment story3ReaderFragment) {
        this.fragment = story3ReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Every emitted value must be a ColorTheme3. Any other type fails this cast and ends the
        // collection.
        ColorTheme3 theme = (ColorTheme3) obj;
        Story3ReaderFragment story3ReaderFragment = this.fragment;
        BaseBinder toolbarBinder = story3ReaderFragment.toolbarBinder;
        toolbarBinder.getClass();
        theme.getClass();
        Story3ThemeUpdater toolbarAction = new Story3ThemeUpdater(theme, (byte) 1);
        ViewBinding toolbarBinding = toolbarBinder.getBinding();
        if (toolbarBinding != null) {
            toolbarAction.invoke(toolbarBinding);
        }
        Story3ReaderBottomBarBinder story3ReaderBottomBarBinder = story3ReaderFragment.bottomBarBinder;
        story3ReaderBottomBarBinder.getClass();
        // The bottom bar reuses the binder's one MaterialShapeDrawable. It is tinted with the
        // theme's surface colour for the bar's Context and then set as the bar background.
        MaterialShapeDrawable materialShapeDrawable = story3ReaderBottomBarBinder.backgroundDrawable;
        ViewBinding viewBinding = story3ReaderBottomBarBinder.getBinding();
        if (viewBinding != null) {
            IncludeStory3ReaderBottomBarBinding binding = (IncludeStory3ReaderBottomBarBinding) viewBinding;
            float cornerRadius = Story3ReaderBottomBarBinder.cornerRadius;
            Story3Colors.SurfaceColors.INSTANCE.getClass();
            Context context = binding.getRoot().getContext();
            Story3Colors.SurfaceColors.INSTANCE.getClass();
            materialShapeDrawable.setTint(Story3Colors.SurfaceColors.surfaceColor(context, theme));
            binding.bottomBar.setBackground(materialShapeDrawable);
            Unit unit = Unit.INSTANCE;
        }
        Story3ReaderBottomSettingPanelBinder story3ReaderBottomSettingPanelBinder = story3ReaderBottomBarBinder.settingPanelBinder;
        story3ReaderBottomSettingPanelBinder.getClass();
        BaseBinder appThemeBinder = story3ReaderBottomSettingPanelBinder.appThemeBinder;
        appThemeBinder.getClass();
        // Unlike the other actions, the app-theme action is built with null instead of the theme,
        // so it receives no theme from this emission.
        BindingDispatcher appThemeAction = new BindingDispatcher(null, (byte) 25);
        ViewBinding appThemeBinding = appThemeBinder.getBinding();
        if (appThemeBinding != null) {
            appThemeAction.invoke(appThemeBinding);
        }
        BaseBinder bubbleBinder = story3ReaderBottomSettingPanelBinder.bubbleBinder;
        // bubbleStyle 0 selects the first bubble preview and 1 selects the second. The selected
        // preview is fully opaque and its label selected, while the other is transparent and
        // unselected. Any other value leaves both transparent and unselected.
        int bubbleStyle = theme.bubbleStyle;
        ViewBinding bubbleBinding = bubbleBinder.getBinding();
        if (bubbleBinding != null) {
            IncludeStory3ReaderBottomSettingBubbleBinding binding = (IncludeStory3ReaderBottomSettingBubbleBinding) bubbleBinding;
            boolean firstSelected = bubbleStyle == 0;
            boolean secondSelected = bubbleStyle == 1;
            binding.qqView.setAlpha(firstSelected ? 1.0F : 0.0F);
            binding.weixinView.setAlpha(secondSelected ? 1.0F : 0.0F);
            binding.qqTextView.setSelected(firstSelected);
            binding.weixinTextView.setSelected(secondSelected);
            Unit unit = Unit.INSTANCE;
        }
        BaseBinder colorStyleBinder = story3ReaderBottomSettingPanelBinder.colorStyleBinder;
        colorStyleBinder.getClass();
        Story3ThemeUpdater colorStyleAction = new Story3ThemeUpdater(theme, (byte) 2);
        ViewBinding colorStyleBinding = colorStyleBinder.getBinding();
        if (colorStyleBinding != null) {
            colorStyleAction.invoke(colorStyleBinding);
        }
        BaseBinder readModeBinder = story3ReaderBottomSettingPanelBinder.readModeBinder;
        readModeBinder.getClass();
        Story3ThemeUpdater readModeAction = new Story3ThemeUpdater(theme, (byte) 3);
        ViewBinding readModeBinding = readModeBinder.getBinding();
        if (readModeBinding != null) {
            readModeAction.invoke(readModeBinding);
        }
        // The AI chat binder belongs to the bottom-bar binder, not to the setting panel.
        BaseBinder aiChatBinder = story3ReaderBottomBarBinder.aiChatBinder;
        aiChatBinder.getClass();
        ViewBinding aiChatBinding = aiChatBinder.getBinding();
        if (aiChatBinding != null) {
            IncludeStory3AiChatLayoutBinding binding = (IncludeStory3AiChatLayoutBinding) aiChatBinding;
            int itemHeight = Story3ReaderBottomAiChatBinder.itemHeight;
            Story3Colors.TextColors.INSTANCE.getClass();
            // The title and content share the theme's text colour. The header, input and footer
            // share one surface colour looked up once from the chat root's Context.
            int textColor = Story3Colors.TextColors.textColor(theme);
            binding.titleView.setTextColor(textColor);
            binding.contentView.setTextColor(textColor);
            Story3Colors.SurfaceColors.INSTANCE.getClass();
            Context context = binding.getRoot().getContext();
            int surfaceColor = Story3Colors.SurfaceColors.surfaceColor(context, theme);
            binding.headerLayout.setBackgroundColor(surfaceColor);
            binding.inputLayout.setBackgroundColor(surfaceColor);
            binding.footerLayout.setBackgroundColor(surfaceColor);
            Unit unit = Unit.INSTANCE;
        }
        // The auto-read panel is reached straight from the fragment. Its card background and its
        // exit button both take the surface colour computed for the panel root's Context.
        ViewBinding autoReadBinding = story3ReaderFragment.autoReadPanelBinder.getBinding();
        if (autoReadBinding != null) {
            IncludeStory3AutoReadPanelBinding includeStory3AutoReadPanelBinding = (IncludeStory3AutoReadPanelBinding) autoReadBinding;
            Context context = includeStory3AutoReadPanelBinding.getRoot().getContext();
            CardLinearLayout stateLayout = includeStory3AutoReadPanelBinding.stateLayout;
            Story3Colors.SurfaceColors.INSTANCE.getClass();
            CardLinearLayout.setCardBackgroundColor(stateLayout, Story3Colors.SurfaceColors.surfaceColor(context, theme), null, 6);
            SkyStateThemeButton exitView = includeStory3AutoReadPanelBinding.exitView;
            SkyStateThemeButton.setThemeColor(exitView, Story3Colors.SurfaceColors.surfaceColor(context, theme), null, 62);
            exitView.updateTheme();
            Unit unit = Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
