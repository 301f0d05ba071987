/*
 * Builds one part of the detail screen each time it is invoked, chosen by the kind byte fixed at
 * construction. Kinds 0 to 4 each make a new component and hand it a matching inner callback of
 * the captured fragment, so the component reports back to that fragment. Any other kind yields a
 * chapter adapter instead.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.adapter.AIIFChapterAdapter;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailAdaptationComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailBottomBarComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailHeaderComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailIntroComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailToolbarComponent;

import kotlin.jvm.functions.Function0;

public final class AIIFDetailComponentFactory implements Function0 {
    public final byte kind;
    public final AIIFDetailFragment fragment;

    public AIIFDetailComponentFactory(AIIFDetailFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        AIIFDetailFragment fragment = this.fragment;
        // Each call returns a new object. Every inner callback is created through the fragment
        // instance, so it keeps that fragment as its enclosing instance.
        switch (kind) {
            case 0: {
                return new AIIFDetailToolbarComponent(fragment.new ToolbarCallback());
            }
            case 1: {
                return new AIIFDetailHeaderComponent(fragment.new HeaderCallback());
            }
            case 2: {
                return new AIIFDetailBottomBarComponent(fragment.new BottomBarCallback());
            }
            case 3: {
                return new AIIFDetailIntroComponent(fragment.new IntroCallback());
            }
            case 4: {
                return new AIIFDetailAdaptationComponent(fragment.new AdaptationCallback());
            }
            // This branch covers every kind outside 0 to 4, not just 5.
            default: {
                AIIFChapterAdapter adapter = new AIIFChapterAdapter();
                // The adapter's callback is a SwitchFunction over the same fragment with kind 1.
                // The adapter is returned only after the callback is set, so it is never handed
                // out without one.
                adapter.setCallback(new SwitchFunction(fragment, (byte) 1));
                return adapter;
            }
        }
    }
}
