/*
 * Defers one ad render call until the runnable runs. The constructor captures the renderer,
 * activity, container and the two view lists. run() then builds a view binder from the stored
 * function through MediationViewBinderHelper and hands everything to AdViewRenderer.render in a
 * single step. Whoever posts or executes this runnable therefore decides when and on which thread
 * rendering happens.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.config.MediationViewBinder;

import java.util.List;
import java.util.function.Function;

public class BinderRunnable implements Runnable {
    public final AdViewRenderer adViewRenderer;
    public final Activity mActivity;
    public final ViewGroup mContainer;
    public final List mClickViews;
    public final List mViewList;
    public final Function mFunction;

    public BinderRunnable(AdViewRenderer adViewRenderer, Activity activity, ViewGroup mContainer, List mClickViews, List mViewList, Function mFunction) {
        this.adViewRenderer = adViewRenderer;
        this.mActivity = activity;
        this.mContainer = mContainer;
        this.mClickViews = mClickViews;
        this.mViewList = mViewList;
        this.mFunction = mFunction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // createViewBinder is called again on every run and the binder is not kept in a field, so
        // running the task twice builds two binders.
        MediationViewBinder mediationViewBinderC = MediationViewBinderHelper.createViewBinder(this.mFunction);
        this.adViewRenderer.render(this.mActivity, this.mContainer, this.mClickViews, this.mViewList, mediationViewBinderC);
    }
}
