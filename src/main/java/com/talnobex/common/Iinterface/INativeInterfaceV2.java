/*
 * Loader contract with two load entry points, one taking an adm string, both reporting to an
 * XAdNativeListenerV2, plus destroy for teardown.
 */
package com.talnobex.common.Iinterface;

import com.talnobex.common.Ibase.IBaseInterface;
import com.talnobex.common.Ilistener.XAdNativeListenerV2;

public interface INativeInterfaceV2 extends IBaseInterface<INativeInterfaceV2> {

    void loadAdm(String adm, XAdNativeListenerV2 xAdNativeListener);

    void load(XAdNativeListenerV2 xAdNativeListener);

    void destroy();
}
