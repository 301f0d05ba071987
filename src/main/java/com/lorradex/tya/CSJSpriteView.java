/*
 * Layers a Canvas-drawn tutorial scene under Lottie or bitmap overlays. SpriteDrawView fills the
 * container and is driven by a FrameTicker: each frame it updates the current GuideStep and
 * redraws it. It also turns touches into dp-based TouchEvents for that scene. The runner and guide
 * tip views are created on first use and added after the draw view, so they draw above it. Callers
 * set the scene and size listener, then call start to begin frames and stop to end them.
 */
package com.lorradex.tya;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lorradex.input.TouchEvent;
import com.lorradex.lottie.LottieComposition;
import com.lorradex.meta.Metadata2;
import com.lorradex.render.DefaultSpriteRenderer;
import com.lorradex.render.FrameTicker;
import com.lorradex.render.SpriteRenderer;
import com.lorradex.tutorial.GuideStep;

import java.util.List;

import org.json.JSONObject;

/** 精灵渲染容器：底层 SpriteDrawView 用 Canvas 绘制场景，上层 CSJGameRunnerView 与 CSJGameGuideTipView 显示动画或图片。 */
@Metadata2(ids = {0, 1, 228, 1375})
public class CSJSpriteView extends FrameLayout {

    public interface SizeListener {
        void onSizeKnown(int width, int height);
    }

    public final float density;
    public final SpriteDrawView drawView;
    public CSJGameRunnerView runner;
    public CSJGameGuideTipView guideTip;

    public CSJSpriteView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        drawView = new SpriteDrawView(context);
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSceneFactory(SizeListener listener) {
        drawView.sizeListener = listener;
    }

    public void start() {
        drawView.start();
    }

    /** 设置当前场景，驱动绘制与触摸处理。 */
    public void setScene(GuideStep scene) {
        // Takes effect on the next frame, draw or touch. A null scene skips updates and drawing
        // and hands touches to the base View.
        drawView.scene = scene;
    }

    public void stop() {
        drawView.stop();
    }

    public void showRunner(LottieComposition composition, JSONObject templateData,
                           double cxpx, double cypx, double wpx, double hpx) {
        ensureRunner();
        runner.show(composition, templateData, cxpx, cypx, wpx, hpx);
    }

    /**
     * 显示引导提示动画，可通过 {@link #hideGuideTip()} 隐藏。
     */
    public void showGuideTip(LottieComposition composition, JSONObject templateData,
                             double cxpx, double cypx, double wpx, double hpx) {
        // A null composition returns before the tip view is created.
        if (composition == null) return;
        if (guideTip == null) {
            guideTip = new CSJGameGuideTipView(getContext());
            // Added on first use, so it draws above the draw view, and above the runner if the
            // runner already exists.
            addView(guideTip);
        }
        guideTip.show(composition, templateData, cxpx, cypx, wpx, hpx);
    }

    public void hideGuideTip() {
        if (guideTip != null) guideTip.hide();
    }

    public void invalidateDraw() {
        drawView.invalidate();
    }

    public void showBitmap(Bitmap bitmap, double cxpx, double cypx, double wpx, double hpx) {
        ensureRunner();
        runner.showBitmap(bitmap, cxpx, cypx, wpx, hpx);
    }

    public void setRunnerPosition(double x, double y, double alpha) {
        // Position and hide calls do nothing until a show call has created the runner.
        if (runner != null) {
            runner.setPosition(x, y, alpha);
        }
    }

    public void hideRunner() {
        if (runner != null) {
            runner.hide();
        }
    }

    private void ensureRunner() {
        if (runner == null) {
            runner = new CSJGameRunnerView(getContext());
            addView(runner);
        }
    }

    /** 用 Canvas 绘制当前场景并分发触摸事件。 */
    @Metadata2(ids = {0, 1, 228, 2560})
    private class SpriteDrawView extends View {
        public GuideStep scene;                         // 当前场景
        public final FrameTicker frameTimer;
        public final SpriteRenderer spriteDriver;

        public boolean sizeReported = false;
        public SizeListener sizeListener;

        public SpriteDrawView(Context context) {
            super(context);
            spriteDriver = new DefaultSpriteRenderer(density);
            frameTimer = new FrameTicker(new FrameTicker.Callback() {
                @Override
                public void onFrame(double dt) {
                    // The scene is copied to a local, so the same reference is used for both the
                    // update and the redraw request.
                    GuideStep s = scene;
                    if (s != null) {
                        s.update(dt);
                        invalidate();
                    }
                }
            });
        }

        public void start() {
            if (frameTimer != null) {
                frameTimer.start();
            }
        }

        public void stop() {
            if (frameTimer != null) {
                frameTimer.stop();
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Layers are drawn in order: scene, sprites, floating items, then overlay, so each
            // later layer is painted over the earlier ones.
            final GuideStep s = scene;
            if (s == null || spriteDriver == null) return;
            s.draw(canvas, density);
            // 绘制场景元素
            double maxFS = s.getConfig().textStyles.isEmpty() ? 0 : s.getConfig().textStyles.get(0).fontSize;
            spriteDriver.drawSprites(canvas, s.getItems(), 0, maxFS);
            // 绘制 ItemProvider 提供的飘字，进度按存在时间计算
            if (s instanceof GuideStep.ItemProvider) {
                GuideStep.ItemProvider itemProvider = (GuideStep.ItemProvider) s;
                List<? extends GuideStep.TutorialItem> items = itemProvider.getFloatingItems();
                double lifetime = itemProvider.getLifetime();
                double now = s.getElapsed();
                for (int i = 0; i < items.size(); i++) {
                    GuideStep.TutorialItem item = items.get(i);
                    // Progress falls from 1 as the item ages. With a lifetime of 2, an item
                    // started at 1 gives 0.75 when now is 1.5, and progress drops below 0 once the
                    // lifetime has passed.
                    double progress = 1.0 - (now - item.getStartTime()) / lifetime;
                    spriteDriver.drawFloatingItem(canvas, item.getText(), item.getX(), item.getY(),
                            progress, item.getColor(), 36.0f);
                }
            }
            s.drawOverlay(canvas, density);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // sizeReported is set only when a listener is present, so a listener added later still
            // gets the first nonzero size change after it is set.
            if (!sizeReported && w > 0 && h > 0 && sizeListener != null) {
                sizeReported = true;
                sizeListener.onSizeKnown(w, h);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final GuideStep s = scene;
            if (s == null) return super.onTouchEvent(event);
            int action = event.getAction();
            // Touch coordinates are converted from pixels to dp, the same units the show methods
            // take.
            double x = event.getX() / density;
            double y = event.getY() / density;
            if (action == MotionEvent.ACTION_DOWN) {
                // A down is sent to the scene as two events, codes 0 then 1, and both are always
                // delivered. The gesture is claimed if either call returns true.
                boolean down = s.handleTouch(
                        new TouchEvent(0, x, y));
                boolean up = s.handleTouch(
                        new TouchEvent(1, x, y));
                if (down || up) return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (s.handleTouch(new TouchEvent(2, x, y))) return true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                if (s.handleTouch(new TouchEvent(3, x, y))) return true;
            }
            // If the scene does not claim a down, the base View decides. A View that declines the
            // down gets no later moves or ups in that gesture.
            return super.onTouchEvent(event);
        }
    }
}
