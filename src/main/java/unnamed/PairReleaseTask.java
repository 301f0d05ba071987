/*
 * Cancellation callbacks for one consumer pair of a shared image request. On cancel it removes the
 * pair from the owner's consumerPairs under the owner's lock. If other consumers remain, it
 * recomputes the shared intermediate-result, priority and prefetch settings; if none remain, it
 * takes the shared execution chain to stop. Listener lists are gathered inside the lock and
 * notified after it is released.
 */
package unnamed;

import android.util.Pair;

import com.facebook.imagepipeline.common.Priority;

import java.util.ArrayList;

public class PairReleaseTask extends BaseCancelable {
    public final Pair releaseInfo;
    public final SharedResultProducer.SharedRequest owner;

    public PairReleaseTask(SharedResultProducer.SharedRequest owner, Pair releaseInfo) {
        super();
        this.owner = owner;
        this.releaseInfo = releaseInfo;
    }

    @Override
    public final void onCancellationRequested() {
        boolean remove;
        ArrayList list;
        ExecutionChain chain;
        ArrayList list1;
        ArrayList list2;
        // Only bookkeeping runs under the lock, so the listener callbacks below run outside this
        // synchronized block.
        synchronized (this.owner) {
            remove = this.owner.consumerPairs.remove(releaseInfo);
            list = null;
            if (remove) {
                boolean empty = this.owner.consumerPairs.isEmpty();
                SharedResultProducer.SharedRequest current = this.owner;
                if (!empty) {
                    list = current.updateIntermediateResultsExpected();
                    list1 = this.owner.updatePriority();
                    list2 = this.owner.updatePrefetch();
                    chain = null;
                } else {
                    chain = current.chain;
                    list1 = null;
                    list2 = null;
                }
            } else {
                chain = null;
                list1 = null;
                list2 = null;
            }
        }
        ExecutionChain.callOnIntermediateResultsChanged(list);
        ExecutionChain.callOnPriorityChanged(list1);
        ExecutionChain.callOnPrefetchChanged(list2);
        if (chain != null) {
            // When keepCancelledAsLowPriority is set and the chain is not a prefetch, the last
            // cancel only drops the chain to LOW priority; otherwise the chain is cancelled.
            if (this.owner.outer.keepCancelledAsLowPriority && !chain.isPrefetch()) {
                ExecutionChain.callOnPriorityChanged(chain.setPriority(Priority.LOW));
            } else {
                chain.cancel();
            }
        }
        // Only a pair actually removed here gets its first element notified, so a repeated cancel
        // does not notify twice.
        if (remove) {
            ((com.facebook.imagepipeline.producers.a_2) (Consumer2) releaseInfo.first).a();
        }
    }

    @Override
    public final void onPrefetchChanged() {
        ExecutionChain.callOnPrefetchChanged(this.owner.updatePrefetch());
    }

    @Override
    public final void onIntermediateResultsChanged() {
        ExecutionChain.callOnIntermediateResultsChanged(this.owner.updateIntermediateResultsExpected());
    }

    @Override
    public final void onPriorityChanged() {
        ExecutionChain.callOnPriorityChanged(this.owner.updatePriority());
    }
}
