/*
 * Holds one shared MapEntryCodec, built once at class load with c0$a.c as both arguments.
 */
package unnamed;

import com.xingin.xhssharesdk.a.MapEntryCodec;
import com.xingin.xhssharesdk.a.c0$a;

public abstract class ShareConfigs {
    public static final MapEntryCodec defaultShareConfig;

    static {
        c0$a config = c0$a.c;
        defaultShareConfig = new MapEntryCodec(config, config);
    }
}
