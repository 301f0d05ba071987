/*
 * Reacts to each emitted decoration item by applying it as the remote theme, or refreshes the
 * current theme when the item is null. A failed apply queues a download job for the same theme
 * through WorkerManager. The collector is a stateless singleton and returns Unit without
 * suspending.
 */
package unnamed;

import com.velvoto.crucio.base.instances.DecorationThemeManager;
import com.velvoto.crucio.base.service.WorkerManager;
import com.velvoto.crucio.base.service.DecorationThemeDownloadChange;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DecorationThemeCollector implements FlowCollector {
    public static final DecorationThemeCollector INSTANCE = new DecorationThemeCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // A value of any other type throws ClassCastException.
        DecorationItemBean decorationItemBean = (DecorationItemBean) obj;
        if (decorationItemBean != null) {
            // The uuid, resource URL and resource version make up one theme object. That same
            // object is applied and, on failure, downloaded, so both paths use identical values.
            DecorationUsingRemoteThemeBean decorationUsingRemoteThemeBean = new DecorationUsingRemoteThemeBean(decorationItemBean.getUuid(), decorationItemBean.getResourceUrl(), decorationItemBean.getResourceVersion());
            DecorationThemeManager.INSTANCE.getClass();
            // Only the FAILED result queues a download, and every other result ends here.
            if (DecorationThemeManager.INSTANCE.applyTheme(decorationUsingRemoteThemeBean) == DecorationThemeManager.ThemeChangeResult.FAILED) {
                WorkerManager workerManager = WorkerManager.INSTANCE;
                DecorationThemeDownloadChange decorationThemeDownloadChange = new DecorationThemeDownloadChange(decorationUsingRemoteThemeBean);
                workerManager.getClass();
                workerManager.execute(decorationThemeDownloadChange);
            }
        } else {
            DecorationThemeManager.INSTANCE.getClass();
            DecorationThemeManager.INSTANCE.refreshCurrentTheme();
        }
        return Unit.INSTANCE;
    }
}
