/*
 * Consumer that passes each accepted String to IntentSanitizer.a when id is 0 and to
 * IntentSanitizer.b for any other id; obj must be a String.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Consumer;

public final class IntentSanitizerConsumer implements Consumer {
    public final byte id;

    public IntentSanitizerConsumer(byte b) {
        this.id = b;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        byte b = this.id;
        String str = (String) obj;
        switch (b) {
            case 0:
                IntentSanitizer.a(str);
                return;
            default:
                IntentSanitizer.b(str);
                return;
        }
    }
}
