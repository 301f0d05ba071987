/*
 * Turns ResultListener2 callbacks into two abstract hooks, onNewResultImpl and onFailureImpl, and
 * closes the CloseableResult around them so subclasses do not close it themselves. onSuccess and
 * onCancel do nothing.
 */
package unnamed;

import com.facebook.datasource.AbstractDataSource;

public abstract class AbstractDataSourceSubscriber implements ResultListener2 {
    @Override
    public void onSuccess(CloseableResult dataSource) {
    }

    @Override
    public final void onFailure(CloseableResult dataSource) {
        // The finally block closes the result even when onNewResultImpl throws, so a subclass must
        // not use the result after its hook returns.
        try {
            onNewResultImpl(dataSource);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public final void onProgress(CloseableResult result) {
        // Precondition: the result must be an AbstractDataSource, or the cast throws
        // ClassCastException.
        AbstractDataSource dataSource = (AbstractDataSource) result;
        // The finished flag is read before the hook runs, so whether the result is closed depends
        // on its state on entry.
        boolean isFinished = dataSource.isFinished();
        try {
            onFailureImpl(result);
        } finally {
            if (isFinished) {
                dataSource.close();
            }

        }

    }

    @Override
    public final void onCancel() {
    }

    public abstract void onNewResultImpl(CloseableResult CloseableResult);

    public abstract void onFailureImpl(CloseableResult CloseableResult);
}
