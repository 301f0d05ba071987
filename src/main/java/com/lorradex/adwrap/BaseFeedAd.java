/*
 * Adapts an AbstractBridgeBase to the NumberBridge type by holding it as a delegate and forwarding
 * each overridden call to it with the same arguments. Besides passing results back, only getView
 * adds behaviour: it logs the view it obtains before returning it. Because the class is itself a
 * NumberBridge, an instance can serve as the delegate of a BaseAdWrapper, giving a chain in which
 * each layer passes calls down. The wrapper holds no state besides the delegate, so reset, release
 * and listener registration act on the delegate.
 */
package com.lorradex.adwrap;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.activity.ActivityListener;
import com.lorradex.bridge5.AbstractBridgeBase;
import com.lorradex.bridge5.DialogBridge;
import com.lorradex.bridge5.ListBridge;
import com.lorradex.bridge5.NumberBridge;
import com.lorradex.bridge5.PrimitiveBridge;
import com.lorradex.bridge5.SlotBridge;
import com.lorradex.bridge5.ValueHolder;
import com.lorradex.events.SizeEventDispatcher;
import com.lorradex.events.ViewEventDispatcher;
import com.lorradex.listener.FunctionListener;
import com.lorradex.listener.ValueListener;
import com.lorradex.meta.ClassMarker;
import com.lorradex.util.AppLog;

import java.util.List;
import java.util.Map;

@ClassMarker(ids = {0, 1, 1420, 32})
public abstract class BaseFeedAd extends NumberBridge {
    // Fixed at construction and shared by every forwarding method; there is no null check, so a
    // null delegate surfaces as a NullPointerException on the first call made through the wrapper.
    public final AbstractBridgeBase delegate;

    public BaseFeedAd(AbstractBridgeBase delegate) {
        this.delegate = delegate;
    }

    // Returns the same delegate instance the wrapper forwards to, so changes made through it are
    // visible through this wrapper too.
    public AbstractBridgeBase getDelegate() {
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
    public void bindDialog(Dialog dialog2, Integer[] view) {
        this.delegate.bindDialog(dialog2, view);
    }

    @Override
    public View getView() {
        // The view is fetched first so the log records the exact object returned; string
        // concatenation turns a null view into "view=null" instead of throwing.
        View view = this.delegate.getView();
        // Runs on every call, not only the first, so each getView produces one error-level entry
        // under the dev tag.
        AppLog.error("dev", "3-BaseFeedAd:140016:view=" + view);
        return view;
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

    // The registerViews overloads pass their views and dispatcher to the delegate's matching
    // overload in the same order; how the view lists are used is decided there.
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
    public void attachActivity(Activity act) {
        this.delegate.attachActivity(act);
    }

    @Override
    public void updateValue(Double action) {
        this.delegate.updateValue(action);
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
}
