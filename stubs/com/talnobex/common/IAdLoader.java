// Stand-in for the ad SDK's interfaces (com/talnobex, not served by any registry): the loader of the SDK's ad implementation, which attaches one
// to an ad front by calling its setImplement. The implementation is not part of this build, so no loader is ever handed out.
package com.talnobex.common;

import com.talnobex.appsdkdex.Iparameter.INativePotParameter;
import com.talnobex.appsdkdex.Iparameter.ISplashParameter;

public interface IAdLoader {
    void buildSplashAd(ISplashParameter splashAd);

    void buildNativeAdV2(INativePotParameter nativeAd);
}
