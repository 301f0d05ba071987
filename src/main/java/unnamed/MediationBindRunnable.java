/*
 * Defers view registration until run is called. At that point the listener's registerViews
 * receives the captured activity, container, click and creative view lists, plus a view binder
 * built from data.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;

import java.util.List;

public class MediationBindRunnable implements Runnable {
    public final Activity activity;
    public final List clickViews;
    public final ViewGroup container;
    public final List creativeViews;
    public final Object data;
    public final DataSources.DataSource2 listener;

    public MediationBindRunnable(DataSources.DataSource2 dataSource2, Activity activity, ViewGroup viewGroup, List list, List list2, Object obj) {
        this.listener = dataSource2;
        this.activity = activity;
        this.container = viewGroup;
        this.clickViews = list;
        this.creativeViews = list2;
        this.data = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The data is converted by covertToFunction and wrapped by createViewBinder inside run,
        // not at construction, so conversion happens on whatever thread runs this.
        this.listener.registerViews(this.activity, this.container, this.clickViews, this.creativeViews, MediationUtil.createViewBinder(MediationValueUtil.covertToFunction(this.data)));
    }
}
