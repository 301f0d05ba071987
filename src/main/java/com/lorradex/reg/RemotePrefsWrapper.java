/*
 * RemotePrefs subclass typed as RemotePrefsApi. One constructor wraps a local RemotePrefsApi to
 * serve decoded calls; the other forwards calls over a Function channel.
 */
package com.lorradex.reg;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(data = {0, 1, 662, 3})
public class RemotePrefsWrapper extends RemotePrefs  implements RemotePrefsApi, Function  {


        public RemotePrefsWrapper(RemotePrefsApi prefs) {
                super(prefs);
        }

        public RemotePrefsWrapper(Function channel) {
                super(channel);
        }
}
