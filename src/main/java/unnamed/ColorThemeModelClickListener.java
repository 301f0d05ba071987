package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story.story.StoryViewModel;
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarColorTheme2Component;
import com.velvoto.crucio.feature.story.story.tools.StoryResource2;

/**
 * The colour-theme panel's background rows: the argument order chosen at construction selects the
 * action. (viewModel, component) is the reset row, which goes back to the default background;
 * (component, viewModel) is the pick row, which opens the host's background-image chooser. The
 * view model is the one the component already holds (StoryActivity sets it before wiring the rows).
 */
public final class ColorThemeModelClickListener implements View.OnClickListener {
    private final StoryBottomBarColorTheme2Component component;
    private final boolean pick;

    public ColorThemeModelClickListener(StoryViewModel viewModel, StoryBottomBarColorTheme2Component component) {
        this.component = component;
        this.pick = false;
    }

    public ColorThemeModelClickListener(StoryBottomBarColorTheme2Component component, StoryViewModel viewModel) {
        this.component = component;
        this.pick = true;
    }

    @Override
    public final void onClick(View view) {
        if (this.pick) {
            this.component.getCallback().onAlbumChooseClick();
        } else {
            this.component.applyStyle(StoryResource2.Style.DEFAULT);
        }
    }
}
