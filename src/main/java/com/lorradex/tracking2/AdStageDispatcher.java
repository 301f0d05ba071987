/*
 * Delivers ad lifecycle stages to registered listeners off the calling thread. dispatchStage
 * records the latest stage, then posts a task to the IO handler. That task walks the inherited
 * listener list and calls the AdStageListener callback matching the stage, passing the holder's
 * context and a Bundle2. A failure in one listener is caught and reported with the stage's
 * lowercase label, so later listeners still run.
 */
package com.lorradex.tracking2;

import com.lorradex.ad.AdStageListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.context.Bundle2;
import com.lorradex.context.ContextHolder;
import com.lorradex.context.ContextListener;
import com.lorradex.context.ExceptionReporter;
import com.lorradex.stage.AdStage;
import com.lorradex.util.ThreadHandlers;
import com.lorradex.ugen.UgenAd;

import java.util.Iterator;
import java.util.List;

@Metadata2(value = {0, 1, 868, 3})
public class AdStageDispatcher extends ContextHolder<AdStage, UgenAd> {

    // The context is a UgenAd built from the two constructor strings, created once per dispatcher.
    public AdStageDispatcher(String str, String str2) {
        this.context = new UgenAd(str, str2);
    }

    // Maps each of the eight handled stages to a lowercase label, e.g. RENDER_STARTED to
    // render_started; null, or any stage not listed, gives null.
    private static String stageName(AdStage stage) {
        if (stage == null) {
            return null;
        }
        switch (stage) {
            case STARTED:
                return "started";
            case CREATED:
                return "created";
            case LOADED:
                return "loaded";
            case RENDER_STARTED:
                return "render_started";
            case RENDERED:
                return "rendered";
            case SHOWED:
                return "showed";
            case CLICKED:
                return "clicked";
            case END:
                return "end";
        }
        return null;
    }

    public void dispatchStage(final AdStage stage, Bundle2 bundle2) {
        // Recorded on the caller's thread before posting; the task uses the captured stage, so a
        // later dispatch that changes data does not alter a delivery still in the queue.
        this.data = stage;
        // A null bundle is replaced by a Bundle2 stamped with the current time in milliseconds at
        // dispatch, not at delivery.
        final Bundle2 bundle = bundle2 != null ? bundle2 : new Bundle2(System.currentTimeMillis());
        ThreadHandlers.getIoHandler().post(new Runnable() {
            @Override
            public void run() {
                // The listener list is read when the task runs, so listeners added after dispatch
                // but before execution also receive the stage.
                Iterator it = AdStageDispatcher.getListeners(AdStageDispatcher.this).iterator();
                while (it.hasNext()) {
                    ContextListener contextListener = (ContextListener) it.next();
                    // Listeners of any other type are skipped silently.
                    if (contextListener instanceof AdStageListener) {
                        try {
                            // A null stage fails here and is reported like any listener failure
                            switch (stage) {
                                case STARTED:
                                    ((AdStageListener) contextListener).onStarted(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case CREATED:
                                    ((AdStageListener) contextListener).onCreated(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case LOADED:
                                    ((AdStageListener) contextListener).onLoaded(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case RENDER_STARTED:
                                    ((AdStageListener) contextListener).onRenderStarted(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case RENDERED:
                                    ((AdStageListener) contextListener).onRendered(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case SHOWED:
                                    ((AdStageListener) contextListener).onShowed(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case CLICKED:
                                    ((AdStageListener) contextListener).onClicked(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                                case END:
                                    ((AdStageListener) contextListener).onEnd(AdStageDispatcher.this.getContext(), bundle);
                                    break;
                            }
                        } catch (Throwable th) {
                            // Reports under the easy_play tag with the stage label, then continues
                            // with the next listener.
                            ExceptionReporter.reportException(contextListener, th, "easy_play", AdStageDispatcher.getStageName(stage));
                        }
                    }
                }
            }
        });
    }

    // Static accessor that lets the posted Runnable read the inherited listeners field.
    public static List getListeners(AdStageDispatcher dispatcher) {
        return dispatcher.listeners;
    }

    // Public access to the label mapping used in error reports.
    public static String getStageName(AdStage stage) {
        return stageName(stage);
    }
}
