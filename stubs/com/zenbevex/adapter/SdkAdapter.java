// Stand-in for the ad SDK's host adapter type (not served by any registry): what AdSdkContext hands out
// as the shared adapter; the stand-in SDK calls nothing on it.
package com.zenbevex.adapter;

public interface SdkAdapter {
}
