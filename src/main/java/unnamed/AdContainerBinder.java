/*
 * Moves the child views of a caller's container into a container built by the adapter's native
 * response, then registers the caller's click, open-link and close views with that response and
 * calls notifyAdViewShow. run() reads adapter.response afresh at each step, so the adapter must
 * have set it before this task runs. validateResponse gates the whole task, bindAdViewToContainer
 * moves the views, and the response then receives both containers before registration. Any
 * Throwable is caught and logged, so a failure leaves the views wherever the work stopped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.talnobex.common.nativepot.NativeWMResponse;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdContainerBinder implements Runnable {
    public final ViewGroup container;
    public final List clickViews;
    public final List openUriViews;
    public final List closeViews;
    public final WmNativeAdAdapter adapter;

    public AdContainerBinder(WmNativeAdAdapter outerClass, ViewGroup adContainer,
                             List clickViews, List openUriViews, List closeViews) {
        this.adapter = outerClass;
        this.container = adContainer;
        this.clickViews = clickViews;
        this.openUriViews = openUriViews;
        this.closeViews = closeViews;
    }

    private void bindAdViewToContainer(ViewGroup sourceContainer, ViewGroup targetContainer) {
        // Index 0 is taken on every pass because each removal shifts the remaining children down;
        // e.g. children A, B, C are appended to the target as A, B, C, after any children it
        // already has.
        while (sourceContainer.getChildCount() > 0) {
            View adView = sourceContainer.getChildAt(0);
            // removeViewInLayout detaches the child without requesting a layout pass, and a view
            // must have no parent before addView will accept it.
            sourceContainer.removeViewInLayout(adView);
            if (adView != null) {
                targetContainer.addView(adView, adView.getLayoutParams());
            }
        }
        sourceContainer.removeAllViews();
    }

    private boolean validateResponse(NativeWMResponse response, ViewGroup container) {
        String tag = StringDecoder.decode("XNObujwfBe");
        // A missing response or missing base info ends the task before any view is moved.
        if (response == null || response.getBaseInfo() == null) {
            AdapterLogUtils.e(tag, StringDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-sftqpotf-cbtf!jogp!ps!dpoubjofs!jt!ovmm"));
            return false;
        }
        if (container == null) {
            AdapterLogUtils.e(tag, StringDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-sftqpotf-cbtf!jogp!ps!dpoubjofs!jt!ovmm"));
            return false;
        }
        return true;
    }

    @Override
    public final void run() {
        try {
            if (!validateResponse(this.adapter.response, this.container)) {
                return;
            }
            ViewGroup newContainer = this.adapter.response.buildContainer();
            if (newContainer == null) {
                AdapterLogUtils.e(StringDecoder.decode("XNObujwfBe"), StringDecoder.decode("obujwf!sfhjtufsWjfx!gbjm-tel!dpoubjofs!jt!ovmm"));
                return;
            }
            bindAdViewToContainer(this.container, newContainer);
            this.adapter.response.bindToAdContainer(this.container, newContainer);
            // Registration and the show notice happen only when the adapter reports the new
            // container as registered; otherwise the views stay moved but no clickable views are
            // registered.
            if (this.adapter.isRegisteredView(newContainer)) {
                // The three caller lists are merged in click, open-link, close order so the
                // response receives them in a single registerClickableViews call.
                ArrayList aiChatCardActionViews = new ArrayList();
                WmNativeAdAdapter.addUniqueViews(aiChatCardActionViews, this.clickViews);
                WmNativeAdAdapter.addUniqueViews(aiChatCardActionViews, this.openUriViews);
                WmNativeAdAdapter.addUniqueViews(aiChatCardActionViews, this.closeViews);
                this.adapter.response.registerClickableViews(aiChatCardActionViews);
                this.adapter.response.notifyAdViewShow();
            }
        } catch (Throwable e) {
            AppUtils2.logThrowableWithMessage("obujwf!sfhjtufsWjfx!gbjm-", new StringBuilder(), e, StringDecoder.decode("XNObujwfBe"));
        }
    }
}
