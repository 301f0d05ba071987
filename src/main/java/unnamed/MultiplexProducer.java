/*
 * Lets several image requests with the same key share one run of the delegate producer. The first
 * request for a key creates a Multiplexer and starts the delegate. Later requests join it and are
 * handed the cached intermediate result straight away. The Multiplexer's InputConsumer takes the
 * delegate's results, failures and progress and passes each to every consumer that has joined. The
 * shared context's prefetch flag, intermediate-result flag and priority are recomputed from all
 * joined contexts whenever a consumer joins, and their callbacks fire outside the locks. Where
 * locks nest, a consumer pair is taken before its Multiplexer, and a Multiplexer before this
 * producer.
 */
package unnamed;

import android.util.Pair;

import com.facebook.common.util.TriState;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.producers.a_2;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class MultiplexProducer implements ImageProducer {
    public final ImageProducer delegate;
    public final boolean singleFlight;
    public final ImageRequestCallbacks config;
    /**
     * Maps each request key to the Multiplexer now serving it. It is read and changed only under
     * this producer's lock.
     */
    public final HashMap multiplexers;
    public final String producerName;
    /**
     * The extra name under which onNewResult records, on each consumer's context, how many
     * consumers shared the result.
     */
    public final String tag;

    public MultiplexProducer(
            ImageProducer delegate, String producerName, String tracingKey, boolean singleFlight, ImageRequestCallbacks config) {
        this.delegate = delegate;
        this.multiplexers = new HashMap();
        this.singleFlight = singleFlight;
        this.producerName = producerName;
        this.tag = tracingKey;
        this.config = config;
    }

    public MultiplexProducer(ImageProducer delegate, String producerName, String tracingKey, ImageRequestCallbacks config) {
        this(delegate, producerName, tracingKey, false, config);
    }

    @Override
    public final void produceResults(Consumer2 consumer, ProducerContext producerContext) {
        try {
            Debug2.trace();
            ((ExecutionChain) producerContext).listener.onProducerStart(producerContext, producerName);
            Pair key = createKey(producerContext);
            Multiplexer multiplexer;
            boolean shouldLaunchProducer;
            // Loops while addConsumer returns false. That happens when the Multiplexer found here
            // was taken out of the map between the lookup and the join, for example after a
            // failure or a result that ended the run. The next pass finds the current Multiplexer
            // or creates a new one.
            do {
                multiplexer = null;
                shouldLaunchProducer = false;
                synchronized (this) {
                    multiplexer = (Multiplexer) multiplexers.get(key);
                    if (multiplexer == null) {
                        shouldLaunchProducer = true;
                        multiplexer = new Multiplexer(key);
                        multiplexers.put(key, multiplexer);
                    }
                }
            } while (!multiplexer.addConsumer(consumer, producerContext));
            // Only the thread that created the Multiplexer starts the delegate, and only after its
            // own consumer has joined. The TriState passes on whether this first request is a
            // prefetch.
            if (shouldLaunchProducer) {
                multiplexer.startInput(TriState.valueOf(((ExecutionChain) producerContext).isPrefetch()));
            }
        } finally {
            Debug2.trace();
        }
    }

    public abstract Pair createKey(ProducerContext producerContext);

    public abstract Closeable cloneResult(Closeable closeable);

    /**
     * Removes the entry only if it still points to this exact Multiplexer, so an old Multiplexer
     * cannot evict a newer one created for the same key.
     */
    public final synchronized void removeMultiplexer(Object key, Multiplexer multiplexer) {
        Multiplexer current = (Multiplexer) multiplexers.get(key);
        if (current == multiplexer) {
            multiplexers.remove(key);
        }
    }

    /**
     * Holds one delegate run for the consumers of a key. consumers stores (consumer, context)
     * pairs. inputConsumer and context are set only while a run is active. result is the cached
     * intermediate result, which this object owns and closes, with status and progress as last
     * reported.
     */
    public class Multiplexer {
        public final CopyOnWriteArraySet consumers;
        public InputConsumer inputConsumer;
        public ExecutionChain context;
        public final Object key;
        public Closeable result;
        public float progress;
        public int status;

        public Multiplexer(Object key) {
            this.consumers = new CopyOnWriteArraySet();
            this.key = key;
        }

        public final boolean addConsumer(Consumer2 consumer, ProducerContext producerContext) {
            Pair pair = Pair.create(consumer, producerContext);
            ArrayList remove;
            ArrayList prefetch;
            ArrayList result2;
            Closeable result;
            float progress;
            int status;
            // Membership is checked and the pair is added under this lock. A Multiplexer that is
            // no longer in the map returns false, so the caller retries.
            synchronized (this) {
                Multiplexer multiplexer;
                synchronized (MultiplexProducer.this) {
                    multiplexer = (Multiplexer) MultiplexProducer.this.multiplexers.get(key);
                }
                if (multiplexer != this) {
                    return false;
                }
                consumers.add(pair);
                // The local names do not match their contents: remove holds the prefetch-change
                // callbacks, prefetch holds the priority-change callbacks, and result2 holds the
                // intermediate-result callbacks, as the three calls below show.
                remove = updateIntermediate();
                prefetch = updatePriority();
                result2 = updatePrefetch();
                result = this.result;
                progress = this.progress;
                status = this.status;
            }
            // These fire after the lock is released. Each list is null when its value did not
            // change.
            ExecutionChain.callOnIsPrefetchChanged(remove);
            ExecutionChain.callOnPriorityChanged(prefetch);
            ExecutionChain.callOnIsIntermediateResultExpectedChanged(result2);

            Closeable cloneResult = null;
            synchronized (pair) {
                synchronized (this) {
                    // If a newer result replaced or cleared the cache since the snapshot, nothing
                    // is replayed. This consumer has already joined, so onNewResult delivers the
                    // newer value to it.
                    if (result != this.result) {
                        result = null;
                    } else if (result != null) {
                        // The replay gets its own clone, which is closed right after delivery, so
                        // the cached result stays owned by the Multiplexer.
                        cloneResult = MultiplexProducer.this.cloneResult(result);
                    }
                }

                if (cloneResult != null) {
                    // Progress is replayed before the result, and only when it is above zero.
                    if (progress > 0.0f) {
                        ((a_2) consumer).g(progress);
                    }

                    ((a_2) consumer).e(status, cloneResult);
                    closeSafely(cloneResult);
                }
            }


            PairReleaseTask releaseTask = new PairReleaseTask(this, pair);
            ((ExecutionChain) producerContext).addCallbacks(releaseTask);

            return true;
        }

        public final synchronized Priority computeHighestPriority() {
            // Starts at LOW and keeps the higher of the running value and each context's priority.
            // With no consumers the result is LOW.
            Priority priority = Priority.LOW;
            for (Pair pair : (CopyOnWriteArraySet<Pair>) consumers) {
                ExecutionChain pairContext = (ExecutionChain) pair.second;
                Priority contextPriority;
                synchronized (pairContext) {
                    contextPriority = pairContext.priority;
                }
                priority = Priority.getHigherPriority(priority, contextPriority);
            }
            return priority;
        }

        /**
         * True only when every joined context is a prefetch, and also true for an empty set. This
         * value becomes the shared context's prefetch flag.
         */
        public final synchronized boolean allNotIntermediate() {
            Iterator iterator = consumers.iterator();

            while (iterator.hasNext()) {
                Pair next = (Pair) iterator.next();
                if (!((ExecutionChain) next.second).isPrefetch()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * True when at least one joined context expects intermediate results. This value becomes
         * the shared context's intermediateResultExpected flag.
         */
        public final synchronized boolean anyPrefetch() {
            for (Pair next : (CopyOnWriteArraySet<Pair>) consumers) {
                if (((ExecutionChain) next.second).isIntermediateResultExpected()) {
                    return true;
                }
            }
            return false;
        }

        public final void startInput(TriState triState) {
            InputConsumer consumer;
            ExecutionChain copyForUseAsTopProducerContext;
            synchronized (this) {
                // A run may start only when none is active. The input consumer's b clears both
                // fields before it calls this again.
                if (this.context != null) {
                    throw new IllegalArgumentException();
                } else if (this.inputConsumer != null) {
                    throw new IllegalArgumentException();
                } else if (consumers.isEmpty()) {
                    removeMultiplexer(key, this);
                    return;
                }

                // The first pair's context supplies the id, latch, listener, caller context, model
                // and config. The flags and the priority are combined across all consumers.
                Pair pair = (Pair) consumers.iterator().next();
                ExecutionChain copyForUseAsProducerContext = (ExecutionChain) pair.second;
                this.context = new ExecutionChain(copyForUseAsProducerContext.id, copyForUseAsProducerContext.countDownLatch,
                        copyForUseAsProducerContext.listener, copyForUseAsProducerContext.callerContext, copyForUseAsProducerContext.model,
                        allNotIntermediate(), anyPrefetch(), computeHighestPriority(), copyForUseAsProducerContext.pipelineConfig
                );
                context.putExtras(copyForUseAsProducerContext.extras);
                if (triState.isSet()) {
                    // Records whether the starting request was a prefetch. An UNSET state, which b
                    // passes on restart, adds nothing.
                    context.putExtra(Boolean.valueOf(triState.asBoolean()), "started_as_prefetch");
                }
                consumer = new InputConsumer();
                inputConsumer = consumer;
                copyForUseAsTopProducerContext = context;
            }
            // Called after leaving the lock, so the delegate's work does not hold the
            // Multiplexer's lock.
            delegate.produceResults(consumer, copyForUseAsTopProducerContext);
        }

        public final void onFailure(InputConsumer inputConsumer1, Throwable throwable) {
            Iterator iterator;
            synchronized (this) {
                // This identity check drops events from a replaced input consumer. onNewResult and
                // onProgress use the same check.
                if (this.inputConsumer != inputConsumer1) {
                    return;
                }
                // The iterator is taken before clear. CopyOnWriteArraySet iterators walk a
                // snapshot, so every consumer that had joined is still told about the failure
                // after the set is emptied.
                iterator = consumers.iterator();
                consumers.clear();
                removeMultiplexer(key, this);
                closeSafely(this.result);
                this.result = null;
            }
            while (iterator.hasNext()) {
                Pair pair = (Pair) iterator.next();
                synchronized (pair) {
                    ((ExecutionChain) pair.second).listener.onProducerFinishWithFailure(
                            (ProducerContext) pair.second, MultiplexProducer.this.producerName, throwable, null);
                    if (context != null) {
                        ((ExecutionChain) pair.second).putExtras(context.extras);
                    }
                    ((a_2) pair.first).c(throwable);
                }
            }
        }

        public final void onNewResult(InputConsumer inputConsumer1, Closeable closeable, int i) {
            Iterator localIterator;
            int j;
            synchronized (this) {
                if (inputConsumer != inputConsumer1) {
                    return;
                }
                // The previous cached result is closed before it is replaced, so at most one
                // cached clone is held at a time.
                closeSafely(this.result);
                this.result = null;
                localIterator = consumers.iterator();
                // j is the number of consumers at this moment. When check a passes, it is stored
                // on each context under the tag name.
                j = consumers.size();
                // When check b passes, a clone is cached with its status for consumers that join
                // later. Otherwise the set is cleared and the Multiplexer leaves the map, so later
                // requests for the key start a new run.
                if (a_2.a_3.b(i)) {
                    this.result = MultiplexProducer.this.cloneResult(closeable);
                    this.status = i;
                } else {
                    consumers.clear();
                    removeMultiplexer(key, this);
                }
            }
            while (localIterator.hasNext()) {
                Pair pair = (Pair) localIterator.next();
                synchronized (pair) {
                    if (a_2.a_3.a(i)) {
                        ((ExecutionChain) pair.second).listener.onProducerFinishWithSuccess(
                                (ProducerContext) pair.second, MultiplexProducer.this.producerName, null);
                        if (context != null) {
                            ((ExecutionChain) pair.second).putExtras(context.extras);
                        }
                        ((ExecutionChain) pair.second).putExtra(Integer.valueOf(j), MultiplexProducer.this.tag);
                    }
                    ((a_2) pair.first).e(i, closeable);
                }
            }
        }

        public final void onProgress(InputConsumer inputConsumer1, float f) {
            ((DefaultImageRequestCallbacks) config).tracker.getClass();
            ((DefaultImageRequestCallbacks) config).tracker.getClass();
            Iterator localIterator;
            synchronized (this) {
                if (inputConsumer != inputConsumer1) {
                    return;
                }
                // Stored so that addConsumer can replay it to consumers that join later.
                progress = f;
                localIterator = consumers.iterator();
            }
            while (localIterator.hasNext()) {
                Pair pair = (Pair) localIterator.next();
                synchronized (pair) {
                    ((a_2) pair.first).g(f);
                }
            }
        }

        /**
         * Writes the all-prefetch value into the shared context's prefetch field. It returns a
         * copy of that context's callbacks, taken under the context's lock, only when the value
         * changed. Otherwise, or when no run is active, it returns null.
         */
        public final synchronized ArrayList updateIntermediate() {
            ExecutionChain copyForUseAsTopProducerContext = this.context;
            ArrayList list = null;
            if (copyForUseAsTopProducerContext == null) {
                return null;
            }
            boolean notIntermediate = allNotIntermediate();
            synchronized (copyForUseAsTopProducerContext) {
                if (notIntermediate != copyForUseAsTopProducerContext.prefetch) {
                    copyForUseAsTopProducerContext.prefetch = notIntermediate;
                    list = new ArrayList(copyForUseAsTopProducerContext.callbacks);
                }
            }
            return list;
        }

        /**
         * Works like updateIntermediate, but for intermediateResultExpected, using the result of
         * anyPrefetch.
         */
        public final synchronized ArrayList updatePrefetch() {
            ExecutionChain copyForUseAsTopProducerContext = this.context;
            ArrayList list = null;
            if (copyForUseAsTopProducerContext == null) {
                return null;
            }
            boolean prefetch = anyPrefetch();
            synchronized (copyForUseAsTopProducerContext) {
                if (prefetch != copyForUseAsTopProducerContext.intermediateResultExpected) {
                    copyForUseAsTopProducerContext.intermediateResultExpected = prefetch;
                    list = new ArrayList(copyForUseAsTopProducerContext.callbacks);
                }
            }
            return list;
        }

        /**
         * The shared context's setPriority decides what list comes back. This returns null while
         * no run is active.
         */
        public final ArrayList updatePriority() {
            synchronized (this) {
                ExecutionChain copyForUseAsTopProducerContext = this.context;
                if (copyForUseAsTopProducerContext != null) {
                    Priority priority = computeHighestPriority();
                    return copyForUseAsTopProducerContext.setPriority(priority);
                }
            }
            return null;
        }

        /**
         * Receives the delegate's events for one run and forwards each to the Multiplexer with
         * itself as the sender, so the Multiplexer can ignore a run it has replaced.
         */
        public class InputConsumer extends a_2 {
            private InputConsumer() {
            }

            @Override
            public void f(int i, Object objectArg) {
                Closeable closeable = (Closeable) objectArg;
                try {
                    Debug2.trace();
                    Multiplexer.this.onNewResult(this, closeable, i);
                } finally {
                    Debug2.trace();
                }
            }

            @Override
            public void d(Throwable throwable) {
                try {
                    Debug2.trace();
                    Multiplexer.this.onFailure(this, throwable);
                } finally {
                    Debug2.trace();
                }
            }

            @Override
            public void h(float f) {
                try {
                    Debug2.trace();
                    Multiplexer.this.onProgress(this, f);
                } finally {
                    Debug2.trace();
                }
            }

            /**
             * Ends the current run: clears the run fields and the cached result, then calls
             * startInput. That either starts a new run for the remaining consumers or, if none are
             * left, removes the Multiplexer.
             */
            @Override
            public void b() {
                try {
                    Debug2.trace();
                    synchronized (Multiplexer.this) {
                        // An input consumer from an earlier run cannot reset the current one.
                        if (inputConsumer != this) {
                            return;
                        }
                        inputConsumer = null;
                        context = null;
                        closeSafely(result);
                        result = null;
                    }

                    startInput(TriState.UNSET);
                } finally {
                    Debug2.trace();
                }
            }
        }

        /**
         * Closes the argument and skips null. An IOException is passed to ThrowHelper2.propagate.
         */
        public static void closeSafely(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    ThrowHelper2.propagate(e);
                }
            }
        }
    }

}
