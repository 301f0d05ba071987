/*
 * Turns a one-argument callback from a gallery fragment into one of two actions by kind. Kind 0
 * takes an Integer position and stores it in the home view model, and any other kind takes a
 * String and may show it as a toast.
 */
package unnamed;

import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DiscoveryGalleryAction implements Function1 {
    public final byte kind;
    public final Discovery3Fragment fragment;

    public DiscoveryGalleryAction(Discovery3Fragment discovery3Fragment, byte b) {
        this.kind = b;
        this.fragment = discovery3Fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is cast and unboxed without a check, so a null or non-Integer value
                // throws here.
                int intValue = ((Integer) obj).intValue();
                this.fragment.getHomeViewModel().setCurrentPosition(intValue);
                return Unit.INSTANCE;
            default:
                String str = (String) obj;
                str.getClass();
                // The toast is shown only once the index adapter holds items; while it is empty
                // the message is dropped.
                if (this.fragment.getIndexAdapter().getItemCount() > 0) {
                    ToastUtils.show(str);
                }
                return Unit.INSTANCE;
        }
    }
}
