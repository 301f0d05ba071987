/*
 * Animates a highlight marker that steps along a route of grid cells, then schedules a forward or
 * backward phase at the route's end. createAnimation builds the Grid. start maps the clock's route
 * ids to cells and counts the steps to walk. update moves the highlighted cell as time passes, and
 * drawOverlay paints a bitmap over that cell. At the end of the walk, schedulePhase chooses the
 * phase, and onStepFinished fires once the phase's delay has passed; start does nothing until
 * createAnimation has produced a non-empty grid.
 */
package com.lorradex.tix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorradex.tutorial.GuideStep;
import com.lorradex.is.GridRenderer;
import com.lorradex.meta.Metadata2;
import com.lorradex.ues.Animation2;
import com.lorradex.we.Grid;
import com.lorradex.we.GridCell;
import com.lorradex.yo.AdSlot2;

import java.util.ArrayList;
import java.util.List;

/**
 * Game Marquee 组件，管理格子流水动画和结束动画等。
 */
@Metadata2(version = {0, 1, 600,17})
public class MarqueeOverlay extends GuideStep {

    // Route cells in the order of the route state's ids; step n highlights cells[n % size], so the
    // walk wraps around once per lap.
    public final List<GridCell> cells = new ArrayList<>();
    public GridCell currentCell;
    public long lastIndex;
    public long totalSteps;
    // Set by schedulePhase; once true, update stops walking steps and only waits for the pending
    // phase's trigger time.
    public boolean finalizing;

    public AdSlot2.RoutePhase pendingPhase;
    public boolean pendingForward;
    public double triggerTime;
    public Grid grid;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF bounds = new RectF();

    public MarqueeOverlay(AdSlot2 config, double width, double height) {
        super(config, width, height);
    }

    private void reset() {
        cells.clear();
        currentCell = null;
        lastIndex = 0;
        totalSteps = 0;
        finalizing = false;
        pendingPhase = null;
        pendingForward = false;
        triggerTime = 0;
    }

    @Override
    public void drawOverlay(Canvas canvas, float scale) {
        // currentCell is null until start picks a cell, so nothing is drawn before the route is
        // set.
        if (currentCell != null && config.map.enabled) {
            // 绘制流水
            Bitmap bitmap = itemProvider == null ? null : itemProvider.load("__csj_game_marquee__");
            if (bitmap != null) {
                // Cell x and y are centres, so half the width and height is subtracted and added
                // before scaling to canvas pixels.
                bounds.set((float) ((currentCell.x - currentCell.width / 2.0) * scale),
                        (float) ((currentCell.y - currentCell.height / 2.0) * scale),
                        (float) ((currentCell.x + currentCell.width / 2.0) * scale),
                        (float) ((currentCell.y + currentCell.height / 2.0) * scale));
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
        }
    }

    @Override
    public void start(int delay) {
        if (grid == null || grid.getWidth() <= 0 || grid.getHeight() <= 0) {
            // 没有初始创建
            return;
        }

        items.clear();
        reset();

       super.start(delay);

        AdSlot2.RouteState state = clock.getRouteState();

        for (String id : state.ids) {
            int index = config.ids.indexOf(id);
            // A flat id index becomes row and column: with 4 columns, index 9 is row 2, column 1.
            cells.add(grid.getCell(index / grid.getColumnCount(), index % grid.getColumnCount()));
        }

        // Steps cover every lap before the last plus the current id's position: 8 cells, 3 laps
        // and the current id at position 5 give 2*8+5 = 21, ending on cells[21 % 8] = cells[5].
        totalSteps = (long) (state.laps - 1) * cells.size() + state.ids.indexOf(state.currentId);
        currentCell = cells.get(0);
        // With the map animation off or nothing to walk, the marker jumps straight to the final
        // cell and the phase is scheduled at once.
        if (!config.map.enabled || totalSteps == 0) {
            currentCell = cells.get((int) (totalSteps % cells.size()));
            schedulePhase(state);
        }
    }


    @Override
    public void onReset() {
        reset();
        if (grid != null) {
            grid.clear();
        }
    }

    @Override
    public void onStart() {
        items.clear();
        animation.setRoute(clock.getRouteState());
        currentCell = null;
    }

    @Override
    public void update(double deltaMs) {
        if (state == State2.RUNNING) {
            elapsed += deltaMs;
            stepElapsed += deltaMs;
            AdSlot2.RouteState state = clock.getRouteState();
            if (!finalizing) {
                // The step index follows elapsed time, capped at totalSteps: with 100 ms steps,
                // 350 ms elapsed gives step 3.
                long index = Math.min(totalSteps, (long) Math.floor(elapsed / state.stepDuration));
                if (index != lastIndex) {
                    lastIndex = index;
                    currentCell = cells.get((int) (index % cells.size()));
                }
                if (index >= totalSteps) {
                    schedulePhase(state);
                    return;
                }
            }
            if (pendingPhase != null && elapsed >= triggerTime) {
                onStepFinished(pendingForward);
            }
        }
    }

    @Override
    public Animation2 createAnimation(AdSlot2 options, Animation2.RendererListener listener) {
        // Without a map the grid stays null and start returns early.
        grid = options.map == null ? null : new Grid(options.map, width, height);
        return new GridRenderer(options, listener, grid);
    }

    private void schedulePhase(AdSlot2.RouteState state) {
        finalizing = true;
        boolean forward;
        // Forward is tried first and backward only if forward is refused for the current cell's
        // exit; if both are refused, no phase is pending and update has nothing to fire.
        if (timelineController.canAdvance(true, currentCell.exit, state)) {
            pendingForward = forward = true;
            pendingPhase = config.forwardPhase;
        } else if (timelineController.canAdvance(false, currentCell.exit, state)) {
            pendingForward = forward = false;
            pendingPhase = config.backwardPhase;
        } else {
            // cannot advance;
            return;
        }
        triggerTime = elapsed + pendingPhase.delay;
        // A zero or negative delay finishes the step at once instead of waiting for update to
        // reach triggerTime.
        if (pendingPhase.delay <= 0) {
            onStepFinished(forward);
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
