/*
 * Flow collector that passes each emitted list of upload images to the report fragment's image
 * adapter via submitList.
 */
package unnamed;

import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImage2Adapter;
import com.velvoto.crucio.feature.report.common.Report2Fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UploadImageListCollector implements FlowCollector {
    public final Report2Fragment fragment;

    public UploadImageListCollector(Report2Fragment report2Fragment) {
        this.fragment = report2Fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The unchecked cast assumes the flow emits Lists; any other type throws
        // ClassCastException.
        List list = (List) obj;
        Report2Fragment.Companion companion = Report2Fragment.Companion;
        this.fragment.getImageAdapter().submitList(list);
        // Returning Unit directly means emit completes without suspending.
        return Unit.INSTANCE;
    }
}
