/*
 * Reads the "bundle_uuid" string from a Bundle, storing an empty string when no such string is
 * there.
 */
package unnamed;

import android.os.Bundle;

public final class BundleUuid {
    public final String uuid;

    public BundleUuid(Bundle bundle) {
        String string = bundle.getString("bundle_uuid");
        this.uuid = string != null ? string : "";
    }
}
