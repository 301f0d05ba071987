// Stand-in for the ad SDK's interfaces (com/talnobex, not served by any registry): a splash ad implementation.
package com.talnobex.common.Iinterface;

import android.view.ViewGroup;

import com.talnobex.common.Ibase.IBaseInterface;
import com.talnobex.common.Ilistener.XAdSplashListener;

import java.util.Map;

public interface ISplashInterface extends IBaseInterface<ISplashInterface> {
    void load(XAdSplashListener listener);

    void loadAdm(String adm, XAdSplashListener listener);

    void show(ViewGroup container);

    Map getAdInfo();
}
