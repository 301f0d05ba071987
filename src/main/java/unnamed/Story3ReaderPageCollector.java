/*
 * On every emission, whatever its value, records the page fixed at construction as the view
 * model's last logged progress, so one collector always logs the same page number. emit returns
 * Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3ReaderPageCollector implements FlowCollector {
    public final Story3ReaderViewModel viewModel;
    public final int page;

    public Story3ReaderPageCollector(Story3ReaderViewModel story3ReaderViewModel, int page) {
        this.viewModel = story3ReaderViewModel;
        this.page = page;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        this.viewModel.setLastLoggedProgress(this.page);
        return Unit.INSTANCE;
    }
}
