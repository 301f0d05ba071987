/*
 * A zero-argument function bound to one decoration store activity, whose result depends on a byte
 * tag fixed at construction. Tag 0 builds a bottom bar component wired to a listener for that
 * activity. Any other tag acts as a click action instead: it opens a web page built from a fixed
 * path for a logged-in account, or the landing screen otherwise, and returns Unit.
 */
package unnamed;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity;
import com.velvoto.crucio.feature.decoration.store.component.DecorationStoreBottomBarComponent;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.web.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DecorationStoreBottomBarFactory implements Function0 {
    /**
     * Read on each invoke; 0 selects the component builder, and every other value selects the
     * navigation action.
     */
    public final byte type;
    public final DecorationStoreActivity activity;

    public DecorationStoreBottomBarFactory(DecorationStoreActivity decorationStoreActivity, byte type) {
        this.type = type;
        this.activity = decorationStoreActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte type = this.type;
        DecorationStoreActivity decorationStoreActivity = this.activity;
        switch (type) {
            case 0:
                DecorationStoreActivity.Companion companion = DecorationStoreActivity.Companion;
                return new DecorationStoreBottomBarComponent(new DecorationStoreActivity.BottomBarListener(decorationStoreActivity));
            default:
                // Login state is read when the function runs, not when it is created, so signing
                // in between creation and invocation changes the outcome.
                if (AuthStore.Companion.getAccount().isLoggedIn()) {
                    WebViewActivity.Companion companion2 = WebViewActivity.Companion;
                    DomainConfig.instance.getClass();
                    ApiUrl.INSTANCE.getClass();
                    WebViewActivity.Companion.start(companion2, decorationStoreActivity, ApiUrl.toHttpsUrl("/svip"), true);
                } else {
                    LandingActivity.landingLauncher.launch(decorationStoreActivity);
                }
                // Unit is returned so that the side-effect branch still gives Function0 a result.
                return Unit.INSTANCE;
        }
    }
}
