/*
 * Adapts a NumberBridge to the MediaBridge type by holding it as a delegate and forwarding each
 * overridden call to it unchanged, passing arguments through in the same order and returning its
 * results as they come. The wrapper keeps no state of its own beyond the delegate reference, so
 * reset, release, listener registration and view binding all act on the delegate directly, and any
 * call order the delegate needs still applies. Being abstract, it is meant to be extended by
 * concrete wrappers that build on this forwarding.
 */
package com.lorradex.adwrap;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.activity.ActivityListener;
import com.lorradex.bridge5.DialogBridge;
import com.lorradex.bridge5.ListBridge;
import com.lorradex.bridge5.MediaBridge;
import com.lorradex.bridge5.NumberBridge;
import com.lorradex.bridge5.PrimitiveBridge;
import com.lorradex.bridge5.SlotBridge;
import com.lorradex.bridge5.ValueHolder;
import unnamed.ValueCallback2;
import com.lorradex.callback.ValueCallbackAlt;
import com.lorradex.events.SizeEventDispatcher;
import com.lorradex.events.ViewEventDispatcher;
import com.lorradex.listener.FunctionListener;
import com.lorradex.listener.ValueListener;
import com.lorradex.media.Dimension;
import com.lorradex.meta.ClassMarker;

import java.util.List;
import java.util.Map;

@ClassMarker(ids = {0, 1, 1420, 17})
public abstract class BaseAdWrapper extends MediaBridge {
    // Set once in the constructor and never replaced, and read by every forwarding method, so this
    // wrapper and any other holder of the delegate see the same underlying state.
    public final NumberBridge delegate;

    // No null check is made here, so a null delegate fails only later, with a NullPointerException
    // on the first forwarded call.
    public BaseAdWrapper(NumberBridge delegate) {
        this.delegate = delegate;
    }

    // Hands back the wrapped delegate itself rather than a copy, letting callers reach the
    // NumberBridge that this wrapper forwards to.
    public NumberBridge buildValueSet() {
        return this.delegate;
    }

    @Override
    public PrimitiveBridge getSecondaryItem() {
        return this.delegate.getSecondaryItem();
    }

    @Override
    public int getCount() {
        return this.delegate.getCount();
    }

    @Override
    public ListBridge getListBridge() {
        return this.delegate.getListBridge();
    }

    @Override
    public PrimitiveBridge getPrimaryItem() {
        return this.delegate.getPrimaryItem();
    }

    @Override
    public int getStyle() {
        return this.delegate.getStyle();
    }

    @Override
    public int getMode() {
        return this.delegate.getMode();
    }

    @Override
    public int getType() {
        return this.delegate.getType();
    }

    @Override
    public void reset() {
        this.delegate.reset();
    }

    @Override
    public Map<String, Object> getExtras() {
        return this.delegate.getExtras();
    }

    @Override
    public List<PrimitiveBridge> getItemList() {
        return this.delegate.getItemList();
    }

    @Override
    public String getDescription() {
        return this.delegate.getDescription();
    }

    @Override
    public int getLevel() {
        return this.delegate.getLevel();
    }

    @Override
    public String getLabel() {
        return this.delegate.getLabel();
    }

    @Override
    public String getSourceName() {
        return this.delegate.getSourceName();
    }

    @Override
    public SlotBridge getSlot() {
        return this.delegate.getSlot();
    }

    @Override
    public ValueHolder getValueHolder() {
        return this.delegate.getValueHolder();
    }

    @Override
    public String getCaption() {
        return this.delegate.getCaption();
    }

    @Override
    public void release() {
        this.delegate.release();
    }

    @Override
    public void attachActivity(Activity act) {
        this.delegate.attachActivity(act);
    }

    @Override
    public void bindDialog(Dialog dialog, Integer[] i) {
        this.delegate.bindDialog(dialog, i);
    }

    @Override
    public void updateValue(Double action) {
        this.delegate.updateValue(action);
    }

    @Override
    public View getView() {
        return this.delegate.getView();
    }

    @Override
    public void setValueWithDetails(Double value, String code, String message) {
        this.delegate.setValueWithDetails(value, code, message);
    }

    @Override
    public void setValue(Double value) {
        this.delegate.setValue(value);
    }

    @Override
    public Bitmap getBitmap() {
        return this.delegate.getBitmap();
    }

    @Override
    public DialogBridge wrapDialog(Dialog dlg, Integer[] ids) {
        return this.delegate.wrapDialog(dlg, ids);
    }

    // Each of the five registerViews overloads passes its arguments to the delegate's overload of
    // the same shape, so the role of each view list is decided by the delegate, not here.
    @Override
    public void registerViews(ViewGroup parent, View child, ViewEventDispatcher l) {
        this.delegate.registerViews(parent, child, l);
    }

    @Override
    public void registerViews(ViewGroup parent, List<View> vs, List<View> child, ViewEventDispatcher l) {
        this.delegate.registerViews(parent, vs, child, l);
    }

    @Override
    public void registerViews(ViewGroup min, List<View> bounds, List<View> bound, View minScale, ViewEventDispatcher l) {
        this.delegate.registerViews(min, bounds, bound, minScale, l);
    }

    @Override
    public void registerViews(ViewGroup parent, List<View> max, List<View> maxScale, List<View> bounds, View bound, ViewEventDispatcher l) {
        this.delegate.registerViews(parent, max, maxScale, bounds, bound, l);
    }

    @Override
    public void registerViews(ViewGroup parent, List<View> minSize, List<View> maxSize, List<View> bounds, List<View> child, View supportShortcuts, ViewEventDispatcher l) {
        this.delegate.registerViews(parent, minSize, maxSize, bounds, child, supportShortcuts, l);
    }

    @Override
    public void setFunctionListener(FunctionListener carrier) {
        this.delegate.setFunctionListener(carrier);
    }

    @Override
    public void setSizeEventDispatcher(SizeEventDispatcher l) {
        this.delegate.setSizeEventDispatcher(l);
    }

    @Override
    public void setActivityListener(Activity act, ActivityListener callback) {
        this.delegate.setActivityListener(act, callback);
    }

    @Override
    public DialogBridge createDialog(Activity activity) {
        return this.delegate.createDialog(activity);
    }

    @Override
    public void setViewKey(String viewKey) {
        this.delegate.setViewKey(viewKey);
    }

    @Override
    public void setValueListener(ValueListener mActive) {
        this.delegate.setValueListener(mActive);
    }

    @Override
    public void setValueCallback(ValueCallbackAlt valueCallbackAlt) {
        this.delegate.setValueCallback(valueCallbackAlt);
    }

    @Override
    public void setFunctionCallback(ValueCallback2 functionCallback) {
        this.delegate.setFunctionCallback(functionCallback);
    }

    @Override
    public double getRatio() {
        return this.delegate.getRatio();
    }

    @Override
    public Dimension getDimension() {
        return this.delegate.getDimension();
    }

    @Override
    public int getWidth() {
        return this.delegate.getWidth();
    }

    @Override
    public int getHeight() {
        return this.delegate.getHeight();
    }
}
