/*
 * Declares one conversion from an Android Bundle to an arbitrary object.
 */
package com.lorradex.bridge7;

import android.os.Bundle;

public interface BundleConverter {
    Object fromBundle(Bundle bundle);
}
