/*
 * Answers download status queries by forwarding each one to the delegate held by a
 * ValueSetConfigWrapper. The delegate is read afresh on every call, so one assigned later takes
 * effect. With no delegate it reports no items and no history, loading and finished both true, and
 * not completed.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class AdDownloadListener extends DownloadStatusProvider {

    public final ValueSetConfigWrapper source;

    public AdDownloadListener(ValueSetConfigWrapper source) {
        this.source = source;
    }

    @Override
    public final List getItems() {
        DownloadStatusSource delegate = this.source.delegate;
        if (delegate != null) {
            return delegate.getItems();
        } else {
            // A new mutable list on each call, so callers never share one empty list.
            return new LinkedList();
        }
    }

    @Override
    public final boolean isLoading() {
        DownloadStatusSource delegate = this.source.delegate;
        if (delegate != null) {
            return delegate.isLoading();
        }
        return true;
    }

    @Override
    public final boolean isFinished() {
        DownloadStatusSource delegate = this.source.delegate;
        if (delegate != null) {
            return delegate.isFinished();
        }
        return true;
    }

    @Override
    public final List getHistory() {
        DownloadStatusSource delegate = this.source.delegate;
        if (delegate != null) {
            return delegate.getHistory();
        } else {
            return new LinkedList();
        }
    }

    @Override
    public final boolean isCompleted() {
        DownloadStatusSource delegate = this.source.delegate;
        if (delegate != null) {
            return delegate.isCompleted();
        }
        return false;
    }
}
