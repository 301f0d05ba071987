// Stand-in for the ad SDK's interfaces (com/talnobex, not served by any registry): a loaded native ad of the second native API; none is loaded in this build.
package com.talnobex.common.nativepot;

public interface IMMNativeResponseV2 {
}
