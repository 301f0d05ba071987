/*
 * Base for a config-driven interactive scene. load() creates the image cache and sound player,
 * connects a GameEventBridge whose callbacks drive a GuideStep, and starts loading every
 * configured resource. The GuideStep is created only when the sprite view reports its size,
 * through the subclass's createScene. Start, restart and next requests that arrive before then are
 * kept in started and priority and replayed once the step exists. While a step runs, the sprite
 * view is stopped and sound plays; on pause or result, the view starts again and sound pauses.
 * pause(), resume() and release() let the host drive the same cycle, and release() cleans up only
 * once.
 */
package com.lorradex.scene;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorradex.audio.SoundPlayer;
import com.lorradex.game2.GameEventBridge;
import com.lorradex.game2.GameProgressRegistry;
import com.lorradex.imageloader.ImageCache;
import com.lorradex.meta.Metadata2;
import com.lorradex.model.Model;
import com.lorradex.slot.AdSlot2;
import com.lorradex.tutorial.GuideStep;
import com.lorradex.tya.CSJSpriteView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 场景基类：加载配置中的图片与模型资源，连接事件桥、精灵视图与场景步骤。
 *
 * 子类实现 createScene() 返回具体的场景步骤。
 */
@Metadata2({0, 1, 143, 32})
public abstract class SceneBase {

    public final Context context;
    public final CSJSpriteView spriteView;
    public com.lorradex.game2.GameEventBridge eventHandler;
    // Set when a start, restart or next request arrives before the step exists, and cleared by a
    // pause. onSizeKnown consumes it once.
    public boolean started = false;
    public GuideStep scene;
    public GameProgressRegistry.ProgressProvider callback;
    // Priority from the latest early start request; it is passed to start() when the step is
    // created, and resume() reuses it. It stays Integer.MIN_VALUE until a request sets it.
    public int priority = Integer.MIN_VALUE;
    public ImageCache imageLoader;
    public SoundPlayer animator;
    // Makes release() run its cleanup at most once, even if it is called from several threads.
    public final AtomicBoolean destroyed = new AtomicBoolean(false);


    public final AdSlot2 sceneConfig;
    public final JSONObject json;
    public final String sceneKey;

    public ImageCache getImageLoader() {
        return imageLoader;
    }

    public GameEventBridge getEventHandler() {
        return eventHandler;
    }

    /** 创建具体的游戏逻辑，由子类实现 */
    public abstract GuideStep createScene(AdSlot2 ss,  double screenW, double screenH);


    public SceneBase(Context context, CSJSpriteView spriteView, AdSlot2 config,
                     JSONObject json, String sceneKey) {
        this.context = context;
        this.spriteView = spriteView;
        this.sceneConfig = config;
        this.json = json;
        this.sceneKey = sceneKey;
    }

    // Last tip rectangle reported by the step's TipRenderer. It is kept so drawGuideTip can draw
    // the tip later, when the guide_tip model finishes loading.
    public double originX,originY,width,height;

    public boolean guideVisible = false;

    // Called both when the step asks for the tip and when a model finishes loading, so the tip
    // appears whichever happens last. It does nothing until the guide_tip model is in the cache.
    private void drawGuideTip() {
        if (guideVisible && imageLoader != null) {
            Model m = imageLoader.getModel("guide_tip");
            if (m != null) {
                spriteView.showGuideTip(m, json, originX, originY, width, height);
            }
        }
    }

    //---------------------------------- 生命周期 ----------------------------------

    public void load() {
        AdSlot2 config = this.sceneConfig;
        String type = config.type;
        Objects.toString(config.resources.keySet());
        this.sceneConfig.items.size();
        if (this.sceneConfig.resources.get("guide_tip") != null){
            String guideTipUrl = this.sceneConfig.resources.get("guide_tip").url;
        }
        imageLoader = new ImageCache(context);
        animator = new SoundPlayer();
        animator.createSoundPool();

        eventHandler = new GameEventBridge(sceneKey);
        eventHandler.setListener(new GameEventBridge.GameListener() {
            @Override
            public void onStart(int priority) {
                // 场景尚未创建时记下启动请求，创建后再启动
                if (scene == null) {
                    started = true;
                    SceneBase.this.priority = priority;
                    return;
                }
                // FINISHED and RUNNING are left as they are, PAUSED resumes, and any other state
                // starts at the given priority.
                switch (scene.getState()) {
                    case FINISHED:
                        // No operation if the game is finished
                        break;
                    case PAUSED:
                        scene.resume();
                        break;
                    case RUNNING:
                        // No operation if the game is running
                        break;
                    default:
                        scene.start(priority);
                        break;
                }
                // Checked after the switch, so a step that was already running also stops the
                // sprite view and restarts sound.
                if (scene.getState() == GuideStep.State2.RUNNING) {
                    spriteView.stop();
                    if (animator != null) { animator.start(); }
                }
            }

            @Override
            public void onPause(int priority) {
                if (scene == null) {
                    // A pause before the step exists cancels any start request kept in started.
                    started = false;
                    return;
                }
                // A finished step ignores pause; onResult has already started the sprite view and
                // paused sound.
                if (scene.getState() == GuideStep.State2.FINISHED) {
                    return;
                }
                scene.pause();
                spriteView.start();
                if (animator != null) { animator.pause(); }
            }

            @Override
            public void onRestart(int priority) {
                if (scene == null) {
                    started = true;
                    SceneBase.this.priority = priority;
                    return;
                }
                // Reset comes before start, so the step starts again from its initial state at the
                // new priority.
                scene.reset(priority);
                scene.start(priority);
                if (scene.getState() == GuideStep.State2.RUNNING) {
                    spriteView.stop();
                    if (animator != null) { animator.start(); }
                }
            }

            @Override
            public void onNext(int priority) {
                if (scene == null) {
                    started = true;
                    SceneBase.this.priority = priority;
                    return;
                }
                scene.restart(priority);
                if (scene.getState() == GuideStep.State2.RUNNING) {
                    spriteView.stop();
                    if (animator != null) { animator.start(); }
                }
            }

            @Override
            public void onFinish(int priority) {
                // Does not touch this scene's step; it only calls the registry's pauseActive.
                GameProgressRegistry.pauseActive();
            }

            @Override
            public void onInteract(int priority) {
                if (scene != null) scene.notifyFinished();
            }

            @Override
            public void onEvent(String type, int priority) {
                if (scene != null) scene.onMessage(type);
            }
        });

        spriteView.setSceneFactory(new CSJSpriteView.SizeListener() {

            @Override
            public void onSizeKnown(int width, int height) {
                // Converts pixels to dp. For example, 1080x1920 px at density 3.0 gives 360x640 dp
                // for createScene.
                float density = context.getResources().getDisplayMetrics().density;
                double wDp = width / density;
                double hDp = height / density;

                // The step exists only from here on; every null check on scene elsewhere covers
                // the time before the view is measured.
                scene = createScene(sceneConfig, wDp, hDp);
                scene.onItemAdded(new GuideStep.ImageLoader() {
                    @Override
                    public Bitmap getBitmap(String itemId) {
                        // Looks up the bitmap in this scene's cache at the moment of the call, and
                        // returns null while it has not loaded or after the cache is gone.
                        return imageLoader != null ? imageLoader.getBitmap(itemId) : null;
                    }
                });
                scene.setTipRenderer(new GuideStep.TipRenderer() {
                    @Override
                    public void showTip(double originX_, double originY_, double width_, double height_) {
                        guideVisible = true;
                        originX = originX_;
                        originY = originY_;
                        SceneBase.this.width = width_;
                        SceneBase.this.height = height_;
                        SceneBase.this.drawGuideTip();
                    }

                    @Override
                    public void hideTip() {
                        guideVisible = false;
                        spriteView.hideGuideTip();
                    }
                });
                // A result starts the sprite view, pauses sound and reports the outcome through
                // the bridge. Score and interaction events are also passed to the bridge, and an
                // interaction first resumes the registry's active provider.
                scene.setStepListener(new GuideStep.StepListener() {
                    @Override
                    public void onResult(boolean b) {
                        spriteView.start();
                        if (animator != null) { animator.pause(); }
                        eventHandler.reportResult(b);
                    }

                    @Override
                    public void onScore(double levelParam) {
                        eventHandler.reportScore(levelParam);
                    }

                    @Override
                    public void onInteract() {
                        GameProgressRegistry.resumeActive();
                        eventHandler.reportState("interact");
                    }
                });

                // The subclass hook runs before the step is given to the view and registered for
                // progress.
                onSceneCreated(scene);

                spriteView.setScene(scene);

                callback = new GameProgressRegistry.ProgressProvider() {
                    @Override
                    public int getProgress() {
                        // Progress is the step's ordinal, or 0 if the step is null.
                        return scene != null ? scene.getOrdinal() : 0;
                    }
                };
                GameProgressRegistry.register(sceneKey, callback);

                // A kept start request takes precedence. Otherwise, a config already marked
                // completed puts the new step straight into finished, using priority
                // Integer.MIN_VALUE.
                if (started) {
                    started = false;
                    scene.start(priority);
                    if (scene.getState() == GuideStep.State2.RUNNING) {
                        spriteView.stop();
                        if (animator != null) { animator.start(); }
                    }
                } else if (sceneConfig.isCompleted()) {
                    scene.finish(Integer.MIN_VALUE);
                }
            }
        });

        // Resources of kind 1 load as models and all others as bitmaps, keyed by their config key.
        // Each completion calls onEvent with that key, and a finished model also retries drawing
        // the guide tip.
        for (String key : sceneConfig.resources.keySet()) {
            AdSlot2.Resource resource = sceneConfig.resources.get(key);
            if (resource != null) {
                if (resource.kind == 1) {
                    // 加载模型
                    imageLoader .loadModel(key, resource.url, new ImageCache.ModelCallback() {
                        @Override
                        public void onLoaded(String key, Model model) {
                            SceneBase.this.drawGuideTip();
                            onEvent(key);
                        }
                    });
                } else {
                    imageLoader.loadBitmap(key, resource.url, new ImageCache.BitmapCallback() {
                        @Override
                        public void onLoaded(String key, Bitmap bitmap) {
                            onEvent(key);
                        }
                    });
                }
            }
        }
    }


    /**
     * 资源加载完成回调，子类可覆写
     *
     * @param key 已加载资源的键
     */
    public void onEvent(String key) {
    }

    /** 场景创建完成回调，子类可覆写 */
    public void onSceneCreated(GuideStep scene) {
    }

    // Set when pause() stops a running scene, so resume() restarts only that one.
    public boolean pausedRunning = false;

    public void pause() {
        // Computed before scene.pause() changes the state, so it records whether this pause
        // stopped a running step.
        pausedRunning = scene != null && scene.getState() == GuideStep.State2.RUNNING;
        if (scene != null) scene.pause();
        // Unlike onPause, this runs even for a finished or absent step: the sprite view starts and
        // sound pauses.
        if (spriteView != null) spriteView.start();
        if (animator != null) { animator.pause(); }
    }

    public void resume() {
        // The host's start path resumes a paused scene and restarts the sprite view and sound.
        if (pausedRunning && scene != null && scene.getState() == GuideStep.State2.PAUSED) {
            // Uses the bridge listener's onStart so that resuming follows the same
            // PAUSED-to-resume path, including stopping the view and starting sound.
            eventHandler.listener.onStart(priority);
        }
        // Cleared on every call, so a second resume without a new pause does nothing.
        pausedRunning = false;
    }

    public void release() {
        // compareAndSet lets exactly one caller clean up: it unregisters progress, starts the
        // sprite view, releases sound and cache, and calls reportStart on the bridge.
        if (destroyed.compareAndSet(false, true)) {
            if (callback != null) GameProgressRegistry.unregister(sceneKey, callback);
            if (spriteView != null) spriteView.start();
            if (animator != null) animator.release();
            if (imageLoader != null) imageLoader.release();
            if (eventHandler != null) eventHandler.reportStart();
        }
    }
}
