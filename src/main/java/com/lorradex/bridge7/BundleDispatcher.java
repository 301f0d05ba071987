/*
 * Single Bundle-plus-Object operation, implemented and forwarded by BundleDispatchProxy.
 */
package com.lorradex.bridge7;

public interface BundleDispatcher {

    Object getDispatchAdSdkInitializer(android.os.Bundle config, Object admobRequestConfiguration);
}
