/*
 * Gives the app-theme page fragment one Function0 class for five jobs picked by the byte:
 * reporting loaded data, building three list adapters, and opening the expired-decoration page.
 */
package unnamed;

import android.content.Context;

import com.velvoto.crucio.feature.decoration.self.Decoration;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationDefaultItemAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationExpiredFooterAdapter;
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationPageAdapter;
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment;
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment.ThemeCallbacks;
import com.velvoto.crucio.feature.decoration.self.expired.SelfDecorateExpiredPageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelfDecorationAppThemeInvoker implements Function0 {
    public final byte type;
    public final SelfDecorationAppThemePageFragment fragment;

    public SelfDecorationAppThemeInvoker(SelfDecorationAppThemePageFragment selfDecorationAppThemePageFragment, byte b) {
        this.type = b;
        this.fragment = selfDecorationAppThemePageFragment;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // Type 0 reports a load with both data arguments null and the flag false, then
                // returns Unit.
                fragment.getAdapterBuilder().onDataLoaded(fragment, null, null, false);
                return Unit.INSTANCE;
            case 1: {
                // The default item adapter wraps the fragment's theme key in a widget decoration
                // and is wired to an item listener of type 0.
                SelfDecorationDefaultItemAdapter adapter = new SelfDecorationDefaultItemAdapter(new Decoration.WidgetDecoration(fragment.getThemeKey()));
                adapter.setListener(new SelfDecorationAppThemeItemListener(fragment, (byte) 0));
                return adapter;
            }
            case 2: {
                // Kotlin default-argument constructor
                SelfDecorationPageAdapter adapter = new SelfDecorationPageAdapter(false);
                // The page adapter's listener is a ThemeCallbacks built around the same fragment.
                adapter.setListener(new ThemeCallbacks(fragment));
                return adapter;
            }
            case 3: {
                SelfDecorationExpiredFooterAdapter adapter = new SelfDecorationExpiredFooterAdapter();
                // The footer's listener is another invoker of type 4, which falls to the default
                // branch, so a footer event opens the expired page.
                adapter.setListener(new SelfDecorationAppThemeInvoker(fragment, (byte) 4));
                return adapter;
            }
            default: {
                // requireContext throws if the fragment is not attached, so this branch needs an
                // attached fragment; it opens the expired page for the current theme key.
                Context context = fragment.requireContext();
                SelfDecorateExpiredPageFragment.Companion.start(context, fragment.getThemeKey());
                return Unit.INSTANCE;
            }
        }
    }
}
