/*
 * Creates, on each invoke, a fresh binder for the story detail about fragment, choosing its class
 * by the kind byte fixed at construction. Every binder gets a new listener object built around the
 * same fragment. Kinds 2, 3 and 4 all build the horizontal list binder and differ only in the int
 * passed first and in the listener type.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutChapterBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutIntroBinder;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutPickCollectionBinder;

import kotlin.jvm.functions.Function0;

public final class AboutBinderFactory implements Function0 {
    /**
     * Selects the binder: 0 intro, 1 chapter, 2 to 4 horizontal list, 5 adaptation; every other
     * byte value, negatives included, yields the pick collection binder.
     */
    public final byte kind;
    public final Story3DetailAboutFragment fragment;

    /**
     * Nothing is checked here; a kind outside 0 to 5 only shows up as the default branch in
     * invoke.
     */
    public AboutBinderFactory(Story3DetailAboutFragment story3DetailAboutFragment,byte b) {

        this.kind = b;
        this.fragment = story3DetailAboutFragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Story3DetailAboutFragment story3DetailAboutFragment = this.fragment;

        switch (b) {
            case 0:
                Story3DetailAboutFragment.Companion companion = Story3DetailAboutFragment.Companion;
                return new Story3DetailAboutIntroBinder(new Story3DetailAboutFragment.AboutObserver(story3DetailAboutFragment));
            case 1:
                Story3DetailAboutFragment.Companion companion2 = Story3DetailAboutFragment.Companion;
                return new Story3DetailAboutChapterBinder(new Story3DetailAboutFragment.AboutCallback(story3DetailAboutFragment));
            case 2:
                Story3DetailAboutFragment.Companion companion3 = Story3DetailAboutFragment.Companion;
                // The leading 1, 2 and 3 in these three cases are, besides the listener type, the
                // only thing that tells the horizontal list binders apart.
                return new Story3DetailAboutHorizontalListBinder(1, new Story3DetailAboutFragment.RoleListener(story3DetailAboutFragment));
            case 3:
                Story3DetailAboutFragment.Companion companion5 = Story3DetailAboutFragment.Companion;
                return new Story3DetailAboutHorizontalListBinder(2, new Story3DetailAboutFragment.DecorationDialogListener(story3DetailAboutFragment));
            case 4:
                Story3DetailAboutFragment.Companion companion6 = Story3DetailAboutFragment.Companion;
                return new Story3DetailAboutHorizontalListBinder(3, new Story3DetailAboutFragment.RoleCardListener(story3DetailAboutFragment));
            case 5:
                Story3DetailAboutFragment.Companion companion7 = Story3DetailAboutFragment.Companion;
                return new Story3DetailAboutAdaptationBinder(new Story3DetailAboutFragment.AboutListener(story3DetailAboutFragment));
            default:
                Story3DetailAboutFragment.Companion companion8 = Story3DetailAboutFragment.Companion;
                return new Story3DetailAboutPickCollectionBinder(new Story3DetailAboutFragment.AboutActionListener(story3DetailAboutFragment));
        }
    }
}
