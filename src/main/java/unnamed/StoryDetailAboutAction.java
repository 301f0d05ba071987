/*
 * Supplies, by kind, either a new binder or a navigation action for a story detail about fragment,
 * as a no-argument function. Kinds 0 to 6 each build a new binder wired to a callback object
 * holding the fragment, so the binder reports user actions back to it. Kind 7 shows the chapter
 * dialog and kind 8 opens the collection detail screen. Any other kind shows the pay dialog to a
 * logged-in user or opens the landing screen otherwise, and these last three kinds return Unit.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment;
import com.velvoto.crucio.feature.story.chapter.StoryChapter2DialogFragment;
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutAdaptationBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutChapterBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutIntroBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutPickCollectionBinder;
import com.velvoto.crucio.base.instances.AuthStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoryDetailAboutAction implements Function0 {
    public final byte kind;
    public final StoryDetailAboutFragment fragment;

    public StoryDetailAboutAction(StoryDetailAboutFragment storyDetailAboutFragment, byte kind) {
        this.kind = kind;
        this.fragment = storyDetailAboutFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StoryDetailAboutFragment.Companion companion = StoryDetailAboutFragment.Companion;
                return new StoryDetailAboutIntroBinder(new StoryDetailAboutFragment.IntroCallback(this.fragment));
            case 1:
                StoryDetailAboutFragment.Companion companion2 = StoryDetailAboutFragment.Companion;
                return new StoryDetailAboutChapterBinder(new StoryDetailAboutFragment.ChapterCallback(this.fragment));
            case 2:
                StoryDetailAboutFragment.Companion companion3 = StoryDetailAboutFragment.Companion;
                // The three horizontal-list binders share one class and are told apart by the
                // first argument, 1, 2 or 3, each paired with a different listener type.
                return new StoryDetailAboutHorizontalListBinder(1, new StoryDetailAboutFragment.RoleActionListener(this.fragment));
            case 3:
                StoryDetailAboutFragment.Companion companion4 = StoryDetailAboutFragment.Companion;
                return new StoryDetailAboutHorizontalListBinder(2, new StoryDetailAboutFragment.DecorationDialogListener(this.fragment));
            case 4:
                StoryDetailAboutFragment.Companion companion5 = StoryDetailAboutFragment.Companion;
                return new StoryDetailAboutHorizontalListBinder(3, new StoryDetailAboutFragment.CollectionActionListener(this.fragment));
            case 5:
                StoryDetailAboutFragment.Companion companion6 = StoryDetailAboutFragment.Companion;
                return new StoryDetailAboutAdaptationBinder(new StoryDetailAboutFragment.BinderCallback(this.fragment));
            case 6:
                StoryDetailAboutFragment.Companion companion7 = StoryDetailAboutFragment.Companion;
                return new StoryDetailAboutPickCollectionBinder(new StoryDetailAboutFragment.ActionPair(this.fragment));
            case 7:
                int i = DialogShowKt.defaultValue;
                StoryChapter2DialogFragment.Companion companion8 = StoryChapter2DialogFragment.Companion;
                // A fresh dialog is built on each call and given, with its class, to showIfAbsent
                // along with the parent fragment manager, the manager this fragment itself belongs
                // to; getParentFragmentManager() throws IllegalStateException when the fragment is
                // not attached to one.
                StoryChapter2DialogFragment dialog = StoryChapter2DialogFragment.Companion.newInstance(true);
                Class<StoryChapter2DialogFragment> cls = StoryChapter2DialogFragment.class;
                FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                DialogShowKt.showIfAbsent(dialog, cls, parentFragmentManager);
                return Unit.INSTANCE;
            case 8:
                PickCollectionDetailFragment.Companion companion10 = PickCollectionDetailFragment.Companion;
                FragmentActivity requireActivity = this.fragment.requireActivity();
                // Here the uuid is read through the view model's repository, while the default
                // branch reads the same collection directly from the view model's story composite.
                String str = this.fragment.getStoryViewModel().getRepository().getStoryComposite().getCollection().getUuid();
                PickCollectionDetailFragment.Companion.start(requireActivity, str, null);
                return Unit.INSTANCE;
            default:
                // The login state is read from the AuthStore singleton at invocation time, so a
                // user who logs in later gets the pay dialog on the next invocation.
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    int i2 = DialogShowKt.defaultValue;
                    PayCollection2Fragment.Companion companion12 = PayCollection2Fragment.Companion;
                    StoryDetailAboutFragment.Companion companion13 = StoryDetailAboutFragment.Companion;
                    String str2 = this.fragment.getStoryViewModel().getStoryComposite().getCollection().getUuid();
                    CollectionBean collectionBean = this.fragment.getStoryViewModel().getStoryComposite().getCollection();
                    // The uuid and the collection bean both come from the same getCollection()
                    // chain and are passed before the two string literals, which go to newInstance
                    // exactly as written.
                    PayCollection2Fragment payDialog = PayCollection2Fragment.Companion.newInstance(str2, collectionBean, "pay_gift", "pay_month_ticket");
                    Class<PayCollection2Fragment> cls2 = PayCollection2Fragment.class;
                    FragmentManager parentFragmentManager2 = this.fragment.getParentFragmentManager();
                    DialogShowKt.showIfAbsent(payDialog, cls2, parentFragmentManager2);
                } else {
                    LandingActivity.Companion companion16 = LandingActivity.Companion;
                    FragmentActivity requireActivity2 = this.fragment.requireActivity();
                    // Users who are not logged in go to the landing screen instead, and nothing is
                    // kept to reopen the pay dialog afterwards.
                    companion16.start(requireActivity2);
                }
                return Unit.INSTANCE;
        }
    }
}
