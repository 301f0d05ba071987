/*
 * Declares registration, typed Bundle extra lookup, and per-Context creation of an ad loader.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface AdNativeFactory {
    void register(Object o);
    Object getExtra(Class<?> clazz, Bundle bundle);
    AdLoader createAdNative(Context context);
}
