/*
 * Creates parts of the story bottom bar or acts on it: action 0 builds a
 * StoryBottomBarColorTheme2Component, action 1 builds a StoryBottomBarAiChatComponent, and any
 * other action toggles the bar's colour theme and returns Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.component.StoryBottomBarAiChatComponent;
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarColorTheme2Component;
import com.velvoto.crucio.feature.story.story.component.StoryBottomBarComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryBottomBarFactory implements Function0 {
    public final byte action;
    public final StoryBottomBarComponent component;

    public StoryBottomBarFactory(StoryBottomBarComponent storyBottomBarComponent, byte action) {
        this.action = action;
        this.component = storyBottomBarComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The theme component gets a fresh factory with action 2, so invoking that
                // function runs the toggle branch on this same bottom bar.
                return new StoryBottomBarColorTheme2Component(this.component.getCallback(), new StoryBottomBarFactory(this.component, (byte) 2));
            case 1:
                return new StoryBottomBarAiChatComponent(this.component.getCallback());
            default:
                StoryBottomBarComponent.toggleColorTheme(this.component, 3);
                return Unit.INSTANCE;
        }
    }
}
