/*
 * Drives one step of an animated tutorial overlay: the config supplies route timing and a tip
 * element, and a clock tracks which route is current. Callers wire listeners and an image loader,
 * call start, then feed frame deltas to update, which advances the animation, runs subclass tick
 * hooks and finishes the step when the timeline reaches its end or, if allowed, when step time
 * expires. Progress and both finish signals go out through StepListener. Subclasses supply the
 * animation and override the hooks.
 */
package com.lorradex.tutorial;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.lorradex.animation.Animation2;
import com.lorradex.config.AdSlot2;
import com.lorradex.scene.ClockSource;
import com.lorradex.scene.GridCell;
import com.lorradex.scene.TapTarget;
import com.lorradex.scene.Timeline2;
import com.lorradex.scene.TimelineController;

import java.util.ArrayList;
import java.util.List;

public abstract class GuideStep {
    public enum State2 { IDLE, RUNNING, PAUSED, FINISHED }

    public final AdSlot2 config;
    public final double width;
    public final double height;
    public final Timeline2 timeline = new Timeline2();
    public final List<GridCell> items = new ArrayList<GridCell>();

    public State2 state = State2.IDLE;
    public double elapsed = 0;
    public double stepElapsed = 0;
    public boolean finished = false;
    public StepListener stepListener;

    public final TimelineController timelineController;
    public final ClockSource clock;

    public final Animation2 animation;
    public int ordinal = 0;
    public TipRenderer tipRenderer;
    public GridCell tip;
    public ImageLoader itemProvider;
    public OverlayListener overlayListener;

    /**
     * createAnimation is called from this constructor, so a subclass override runs before that
     * subclass's own fields are initialized and must not rely on them.
     */
    public GuideStep(AdSlot2 config, double width, double height){
        this.config = config;
        this.width = width;
        this.height = height;
        this.timelineController = new TimelineController(config);
        this.clock = new ClockSource(config.routes);
        this.animation = createAnimation(config, new Animation2.RendererListener() {
            @Override
            public void onCellCreated(GridCell cell) {
                // Cells created before onItemAdded supplies a loader keep no bitmap.
                if (itemProvider != null) {
                    cell.bitmap = itemProvider.loadBitmap(cell.imageKey);
                }
                // The index is the list size just before adding, so it matches the cell's position
                // until something is removed.
                cell.index = items.size();
                items.add(cell);
            }
        });
        // Every timeline position change pushes the recomputed progress to the step listener.
        timeline.setListener(new Timeline2.ChangeListener() {
            @Override
            public void onChanged(double oldVal, double newVal) {
                if (stepListener != null) stepListener.onProgress(getProgress());
            }
        });
    }

    public boolean isEnabled() { return true; }

    public AdSlot2 getConfig() { return config; }

    public State2 getState() { return state; }
    public int getOrdinal() { return ordinal; }
    public List<GridCell> getItems() { return items; }
    /**
     * Divides the timeline position by the current route's duration and clamps to 0..1. Position 5
     * of duration 10 gives 0.5; position 12 gives 1. A missing route or a non-positive duration
     * gives 0.
     */
    public double getProgress(){
        AdSlot2.RouteState route = clock.getCurrent();
        double total = (route != null) ? route.duration : 0;
        if (total<=0) return 0;
        double v = timeline.getPosition()/total;
        if (v<0) return 0;
        if (v>1) return 1;
        return v;
    }
    public double getElapsed() { return elapsed; }

    public void onStart() {}
    public void onTick(double dt) {}
    public void onTickWithStep(double dt, AdSlot2.RouteState route) {}
    public void onReset() {}
    public void onMessage(String key) {}
    public boolean canTapItem(TapTarget item) { return false; }
    /**
     * Rebuilds the tip cell from the "guide_tip" element, replacing any earlier tip in items. The
     * onLayoutTip hook runs before the old tip is removed, and nothing happens when disabled or
     * when the element is absent.
     */
    public void layoutTip() {
        if (!isEnabled()) return;
        AdSlot2.ElementSpec t = config.elements.get("guide_tip");
        if (t == null) return;
        onLayoutTip();
        if (tip != null) {
            items.remove(tip);
            tip = null;
        }
        tip = new GridCell();
        tip.imageKey = t.imageKey;
        tip.width = t.width;
        tip.height = t.height;
        tip.content = t.content;
        tip.action = t.action;
        tip.style = t.style;
        // A positive left margin centers the tip from that margin: margin 20 and width 100 give x
        // 70. Otherwise the tip is centered horizontally.
        tip.centerX = (t.marginLeft > 0 ? t.marginLeft + t.width / 2.0 : width / 2);
        // Bottom alignment wins over top: height 800, bottom margin 40 and tip height 60 give y
        // 730. With neither flag, the tip sits at 30% of the height.
        if (t.alignBottom) {
            tip.centerY = height - t.marginBottom - t.height / 2.0;
        } else if (t.alignTop) {
            tip.centerY = t.marginTop + t.height / 2.0;
        } else {
            tip.centerY = height * 0.3;
        }
        tip.index = items.size();
        items.add(tip);
        if (tipRenderer != null) {
            tipRenderer.layout(tip.centerX, tip.centerY, tip.width, tip.height);
        }
    }
    public void draw(Canvas canvas, float opacity){}
    public void onLayoutTip() {}
    public void drawOverlay(Canvas canvas, float opacity) {}
    public void onCellAdded(GridCell cell) {}
    public void setStepListener(StepListener listener){ this.stepListener = listener; }
    public void onItemAdded(ImageLoader provider) { this.itemProvider = provider; }
    public void setTipRenderer(TipRenderer renderer) {
        this.tipRenderer = renderer;
    }
    public void setOverlayListener(OverlayListener listener) { this.overlayListener = listener; }

    /**
     * Integer.MIN_VALUE keeps the current route. Counters and the finished flag are cleared so
     * notifyFinished can fire again, and progress is reported once immediately.
     */
    public void start(int pre){
        if (pre != Integer.MIN_VALUE) {
            clock.select(pre);
        }
        state = State2.RUNNING;
        elapsed = 0;
        stepElapsed = 0;
        finished = false;
        layoutTip();
        animation.start(clock.getCurrent());
        clock.getCurrent();
        if (stepListener != null) stepListener.onProgress(getProgress());
    }
    /**
     * Returns to IDLE without stopping the animation, relays out the tip and calls the onStart
     * hook.
     */
    public void finish(int pre){
        if (pre != Integer.MIN_VALUE) {
            clock.select(pre);
        }
        state = State2.IDLE;
        layoutTip();
        onStart();
    }
    /**
     * The same pre is applied twice, once by reset and again by start.
     */
    public void restart(int pre){
        reset(pre);
        start(pre);
    }
    public void pause(){ if (state == State2.RUNNING) state = State2.PAUSED; }
    public void resume(){ if (state == State2.PAUSED) state = State2.RUNNING; }
    public void reset(int pre){
        state = State2.IDLE;
        items.clear();
        timeline.reset();
        elapsed = 0;
        stepElapsed = 0;
        finished = false;
        tip = null;
        // Falls back to the default route when no route is requested or the requested one cannot
        // be selected.
        if (pre == Integer.MIN_VALUE || !clock.select(pre)) clock.selectDefault();
        onReset();
        if (tipRenderer != null) {
            tipRenderer.reset();
        }
    }

    /**
     * Ignored unless RUNNING. Both elapsed counters grow by dt; reaching the timeline end is
     * checked first and reports true, and only otherwise can time expiry finish the step,
     * reporting false.
     */
    public void update(double dt) {
        if (state != State2.RUNNING) return;
        elapsed += dt;
        stepElapsed += dt;
        animation.update(elapsed, width);
        AdSlot2.RouteState route = clock.getCurrent();
        onTickWithStep(dt, route);
        onTick(dt);
        if (timelineController.isFinished(timeline.getPosition(), route)) {
            onStepFinished(true);
            return;
        }
        if (canAutoFinish() && timelineController.isExpired(stepElapsed, route)) {
            onStepFinished(false);
        }
    }
    /**
     * Moves to FINISHED, so later update calls do nothing until a restart.
     */
    public void onStepFinished(boolean reachedEnd) {
        state = State2.FINISHED;
        animation.stop();
        if (stepListener != null) stepListener.onFinished(reachedEnd);
    }
    public boolean canAutoFinish() { return true; }
    public abstract Animation2 createAnimation(AdSlot2 route, Animation2.RendererListener listener);

    /**
     * Fires onFinishRequested at most once until start or reset clears the flag.
     */
    public final void notifyFinished(){
        if (finished) return;
        finished = true;
        if (stepListener != null) stepListener.onFinishRequested();
    }

    public interface ImageLoader { Bitmap loadBitmap(String path); }
    public interface TutorialItem {
        String getText();
        double getStart();
        double getDuration();
        double getDelay();
        int getType();
    }
    public interface ItemProvider {
        List<? extends TutorialItem > getTutorialItems();
        double getTotal();
    }
    public interface StepListener {
        void onProgress(double progress);
        void onFinishRequested();
        void onFinished(boolean reachedEnd);
    }
    public interface OverlayListener {
        void onOverlayTextChanged(String text, int align, double textX, double textY, double w, double h);
        void onOverlayChanged(double holeX, double holeY, double r);
        void onOverlayReset();
    }
    public interface TipRenderer {
        void layout(double cx, double cy, double w, double h);
        void reset();
    }
}
