// Stand-in for a callback type of the ad SDK copy under com/talnobex (not served by any registry): a task that takes the values a config hands it.
package com.talnobex.common.runnable;

import java.util.List;

public interface HasTypeRunnable {
    void run(List<Object> params);
}
