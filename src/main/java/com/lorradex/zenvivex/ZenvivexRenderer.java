/*
 * Builds a view from template JSON on the main thread and reports the outcome to a stats callback
 * and to the per-call ViewCallback. When the parse succeeds, the renderer registers itself as the
 * analyzer's touch and dispatch listener. It then forwards touches to an optional TouchListener
 * and dispatches of type 1 to an optional RenderCallback. Each render overwrites the view field
 * with the latest parse result, including null.
 */
package com.lorradex.zenvivex;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lorradex.action.ActionBinding;
import com.lorradex.bridge2.DispatchListener;
import com.lorradex.bridge2.SketchArgs;
import com.lorradex.bridge2.TemplateAnalyzer;
import com.lorradex.bridge2.TouchListener;
import com.lorradex.callback.ViewCallback;
import com.lorradex.meta.Metadata2;
import com.lorradex.stats2.StatsCallback;
import com.lorradex.handler.HandlerHolder;
import com.lorradex.widget.GestureHost;

import org.json.JSONObject;

@Metadata2(
        data = {0, 1, 692, 32}
)
public class ZenvivexRenderer implements DispatchListener, TouchListener {
    public Context context;
    public StatsCallback callback;
    public String templateId;
    public int type;
    public RenderCallback renderListener;
    public TouchListener touchListener;
    public GestureHost<View> view;

    public ZenvivexRenderer(Context context, StatsCallback callback, String templateId, int type) {
        this.context = context;
        this.callback = callback;
        this.templateId = templateId;
        this.type = type;
    }

    // A null parse notifies both callbacks with code -1 and leaves configObject unused. Otherwise
    // configObject is bound only after this renderer is attached as listener.
    private void doRender(JSONObject dataObject, JSONObject configObject, ViewCallback viewCallback) {
        TemplateAnalyzer analyzer = new TemplateAnalyzer(this.context);
        this.view = analyzer.parse(dataObject);
        if (this.view == null) {
            if (this.callback != null) {
                this.callback.onRenderFail(-1, "zenvivex render fail");
            }

            if (viewCallback != null) {
                viewCallback.onFail(-1, "");
            }

        } else {
            analyzer.setTouchListener(this);
            analyzer.setDispatchListener(this);
            analyzer.bindData(configObject);
            if (this.callback != null) {
                this.callback.onRenderSuccess(0L);
            }
            if (viewCallback != null) {
                viewCallback.onSuccess(this.view);
            }

        }
    }

    // Off the main thread the work is posted to the main handler, so render returns before any
    // callback fires and the callbacks run later on the main thread.
    public void render(final JSONObject dataObject, final JSONObject configObject, final ViewCallback viewCallback) {
        // Views must be built on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.doRender(dataObject, configObject, viewCallback);
        } else {
            HandlerHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ZenvivexRenderer.this.doRender(dataObject, configObject, viewCallback);
                }
            });
        }

    }

    // Read only when a dispatch arrives, so dispatches before this is set are dropped.
    public void setRenderListener(RenderCallback renderListener) {
        this.renderListener = renderListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAction(GestureHost host, String type, ActionBinding.Action action) {
    }

    // Only dispatches of type 1 reach the listener; all other types are ignored, and mode and
    // reply are never used.
    @Override
    public void onDispatch(SketchArgs args, DispatchListener.Mode mode, DispatchListener.Reply reply) {
        if (args != null && args.getType() == 1 && this.renderListener != null) {
            this.renderListener.onRendered(args);
        }

    }

    // Touches are dropped when no listener is set.
    @Override
    public void onTouch(GestureHost viewEntity, MotionEvent motionEvent) {
        if (this.touchListener != null) {
            this.touchListener.onTouch(viewEntity, motionEvent);
        }

    }

    interface RenderCallback {
        void onRendered(SketchArgs args);
    }
}
