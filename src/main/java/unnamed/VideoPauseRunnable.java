/*
 * Pauses the video of the owner's native ad when run, doing nothing while owner.nativeAd is null.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public class VideoPauseRunnable implements Runnable{
	//广告容器
	public final BidAdHolder owner;
	
	public VideoPauseRunnable(BidAdHolder BidAdHolder){
		this.owner = BidAdHolder;
	}

	@Override
	public final void run(){
		// Read when run, not at construction, so the pause applies to whichever ad the owner holds
		// at that moment.
		NativeUnifiedADData nativeAd = owner.nativeAd;
		if(nativeAd != null)
		nativeAd.pauseVideo();
	}
}
