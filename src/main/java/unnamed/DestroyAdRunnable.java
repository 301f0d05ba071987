/*
 * Destroys the native express ad view held by a NativeAdHolder2 when run, and does nothing if
 * there is no view.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeExpressADView;

public class DestroyAdRunnable implements Runnable {
    public final NativeAdHolder2 holder;
    public DestroyAdRunnable(NativeAdHolder2 holder) {
        this.holder = holder;
    }
    @Override
    public final void run() {
        // Reads adView when run rather than when constructed, so a view assigned to the holder
        // later is still destroyed.
        NativeExpressADView adView=this.holder.adView;
        if(adView!=null){
            adView.destroy();
        }
    }

}
