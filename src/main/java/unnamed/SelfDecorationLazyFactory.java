/*
 * A single Function0 type serving several roles for the avatar decoration page, chosen by classId.
 * It can report a load with no data, build one of three adapters with listeners wired to the
 * fragment, or open the expired-decoration page. Adapter branches return the adapter. Action
 * branches return Unit. Case 3 builds another instance with id 4 as the footer's listener, so that
 * click reaches the branch that opens the expired page.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter;
import com.velvoto.crucio.feature.decoration.self.avatar.SelfDecorationAvatarPageFragment;
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfDecorationLazyFactory implements Function0 {
    public final byte classId;
    public final SelfDecorationAvatarPageFragment fragment;

    public SelfDecorationLazyFactory(SelfDecorationAvatarPageFragment selfDecorationAvatarPageFragment, byte classId) {
        this.classId = classId;
        this.fragment = selfDecorationAvatarPageFragment;
    }

    @Override
    public final Object invoke() {
        byte classId = this.classId;
        SelfDecorationAvatarPageFragment selfDecorationAvatarPageFragment = this.fragment;
        switch (classId) {
            case 0:
                // Passes null for both data arguments and false, handing the page loader this
                // fragment with no content.
                selfDecorationAvatarPageFragment.getPageLoader().onDataLoaded(selfDecorationAvatarPageFragment, null, null, false);
                return Unit.INSTANCE;
            case 1:
                SelfDecorationDefaultItemAdapter selfDecorationDefaultItemAdapter = new SelfDecorationDefaultItemAdapter(new Decoration.WidgetDecoration(selfDecorationAvatarPageFragment.decorationType));
                // The default item adapter is built around the fragment's decorationType. Its
                // listener is a SelfDecorationAvatarFunction built with id 0.
                selfDecorationDefaultItemAdapter.setListener(new SelfDecorationAvatarFunction(selfDecorationAvatarPageFragment, (byte) 0));
                return selfDecorationDefaultItemAdapter;
            case 2:
                // The adapter's default-argument constructor (select mode on).
                SelfDecorationPageAdapter selfDecorationPageAdapter = new SelfDecorationPageAdapter();
                selfDecorationPageAdapter.setListener(new SelfDecorationAvatarPageFragment.ItemListener(selfDecorationAvatarPageFragment));
                return selfDecorationPageAdapter;
            case 3:
                SelfDecorationExpiredFooterAdapter selfDecorationExpiredFooterAdapter = new SelfDecorationExpiredFooterAdapter();
                // The new instance uses id 4, which has no case of its own, so a footer click runs
                // the default branch below.
                selfDecorationExpiredFooterAdapter.setListener(new SelfDecorationLazyFactory(selfDecorationAvatarPageFragment, (byte) 4));
                return selfDecorationExpiredFooterAdapter;
            default:
                // Reached for id 4 and any other unlisted value. The fragment must be attached,
                // since requireContext throws IllegalStateException otherwise.
                SelfDecorateExpiredPageFragment.Companion companion = SelfDecorateExpiredPageFragment.Companion;
                Context requireContext = selfDecorationAvatarPageFragment.requireContext();
                requireContext.getClass();
                String decorationType = selfDecorationAvatarPageFragment.decorationType;
                companion.getClass();
                SelfDecorateExpiredPageFragment.Companion.start(requireContext, decorationType);
                return Unit.INSTANCE;
        }
    }
}
