/*
 * A no-argument callback bound to a DecorationStoreAppThemePageFragment whose action code picks
 * one of three jobs: building the page adapter or driving the fragment's pageLoader.
 */
package unnamed;

import com.velvoto.crucio.feature.decoration.store.apptheme.page.DecorationStoreAppThemePageFragment;
import com.velvoto.crucio.feature.decoration.store.apptheme.page.ThemePageDispatcher;
import com.velvoto.crucio.feature.decoration.store.apptheme.page.adapter.DecorationStoreAppThemePageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DecorationThemeAction implements Function0 {
    public final byte action;
    public final DecorationStoreAppThemePageFragment fragment;

    public DecorationThemeAction(DecorationStoreAppThemePageFragment decorationStoreAppThemePageFragment, byte action) {
        this.action = action;
        this.fragment = decorationStoreAppThemePageFragment;
    }

    @Override
    public final Object invoke() {
        DecorationStoreAppThemePageFragment fragment = this.fragment;
        switch (this.action) {
            // Code 0 returns a new adapter rather than Unit, with its callback wired back to this
            // fragment through a ThemePageDispatcher with code 0, so callers must handle that
            // result type.
            case 0: {
                DecorationStoreAppThemePageFragment.Companion companion = DecorationStoreAppThemePageFragment.Companion;
                DecorationStoreAppThemePageAdapter decorationStoreAppThemePageAdapter = new DecorationStoreAppThemePageAdapter();
                decorationStoreAppThemePageAdapter.callback = new ThemePageDispatcher(fragment, (byte) 0);
                return decorationStoreAppThemePageAdapter;
            }
            // Code 1 requests a reload; code 2 and any other code report a finished load with null
            // data.
            case 1:
                fragment.pageLoader.requestReload(false);
                return Unit.INSTANCE;
            default:
                fragment.pageLoader.onDataLoaded(fragment, null, null, false);
                return Unit.INSTANCE;
        }
    }
}
