/*
 * Supplies a value for a WelcomeCollectionLayout on each invoke, chosen by the type byte. Types 0
 * and 1 each build a new WelcomeCollectionAdapter whose callback is tagged 2 and 1 respectively,
 * and any other type returns the layout's hasItems result.
 */
package unnamed;

import com.velvoto.crucio.ui.welcome.WelcomeCollectionAdapter;
import com.velvoto.crucio.ui.welcome.WelcomeCollectionLayout;

import kotlin.jvm.functions.Function0;

public final class WelcomeAdapterProvider implements Function0 {
    public final byte type;
    public final WelcomeCollectionLayout layout;

    public WelcomeAdapterProvider(WelcomeCollectionLayout welcomeCollectionLayout, byte b) {
        this.type = b;
        this.layout = welcomeCollectionLayout;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte b = this.type;
        WelcomeCollectionLayout welcomeCollectionLayout = this.layout;
        switch (b) {
            case 0:
                int i = WelcomeCollectionLayout.__fields__;
                // A new adapter is created on every invoke, so callers that need one instance must
                // cache it.
                return new WelcomeCollectionAdapter(new WelcomeCollectionCallback(welcomeCollectionLayout, (byte) 2));
            case 1:
                int i2 = WelcomeCollectionLayout.__fields__;
                return new WelcomeCollectionAdapter(new WelcomeCollectionCallback(welcomeCollectionLayout, (byte) 1));
            default:
                return WelcomeCollectionLayout.hasItems(welcomeCollectionLayout);
        }
    }
}
