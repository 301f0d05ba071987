/*
 * Adapts an abstract showing object to a SparseArray-keyed call protocol. apply forwards to
 * dispatch, which wraps the array in a PluginValueSet, reads an integer action code and routes to
 * the abstract methods a subclass implements, taking arguments from slots 0 to 2. Action -99999986
 * returns a lazily cached set of four suppliers over the subclass getters. Unrecognised codes fall
 * through to the superclass dispatch.
 */
package com.lorradex.bridge5;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.callback.FunctionCallback;
import com.lorradex.handler.FunctionHandler;
import com.lorradex.listener.FunctionListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.result.ResultValue;
import com.lorradex.values.ValueSetBuilder;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

@Metadata2(data = {0, 1, 215, 124})
public abstract class ShowStore extends BaseHandler {


    // Filled on the first getValueSet call and reused afterwards; because it is public, setting it
    // back to null makes the next getValueSet rebuild it.
    public PluginValueSet cachedSet;


    public abstract int getLevel();

    public abstract Map<String, Object> getExtraParams();

    public abstract int getSessionId();

    public abstract long getTimestamp();

    public abstract void showActivity(Activity activity);

    public abstract void registerHandler(FunctionHandler functionHandler);

    public abstract void registerListener(FunctionListener functionListener);

    public abstract void showActivityWith(Activity activity, Object other, String string2);

    public abstract ResultValue createResult();


    // Each supplier calls its abstract getter when get runs rather than capturing a value now, so
    // the cached set keeps reporting the current level, extra params, session id and timestamp.
    private PluginValueSet buildCallbacks() {
        ValueSetBuilder builder = ValueSetBuilder.create();
        builder.add(130001, new Supplier() {

            public Integer level() {
                return getLevel();
            }

            @Override
            public Object get() {
                return level();
            }


        });
        builder.add(130002, new Supplier() {

            public Map<String, Object> extraParams() {
                return getExtraParams();
            }

            @Override
            public Object get() {
                return extraParams();
            }


        });
        builder.add(130003, new Supplier() {

            public Integer sessionId() {
                return getSessionId();
            }

            @Override
            public Object get() {
                return sessionId();
            }


        });
        builder.add(130004, new Supplier() {

            public Long timestamp() {
                return getTimestamp();
            }

            @Override
            public Object get() {
                return timestamp();
            }


        });
        return builder.build();
    }

    @Override
    public Object apply(Object object) {
        // A non-SparseArray argument throws ClassCastException here; null passes the cast, and
        // dispatch then returns null.
        return this.dispatch((SparseArray) object);
    }

    public PluginValueSet getValueSet() {
        PluginValueSet pluginValueSet = this.cachedSet;
        if (pluginValueSet != null) {
            return pluginValueSet;
        }
        this.cachedSet = this.buildCallbacks();
        return this.cachedSet;
    }

    @Override
    public Object dispatch(SparseArray<Object> sparseArray) {
        Function function;
        // Null input returns null without reaching the superclass.
        if (sparseArray == null) {
            return null;
        }
        PluginValueSet valueSet = ValueSetBuilder.from(sparseArray).build();
        // key -99999987 carries the action id
        switch (valueSet.intValue(-99999987)) {
            case 130101: {
                function = valueSet.objectValue(0, Function.class);
                // Slot 1 equal to 1 selects the FunctionCallback wrapper; any other value
                // registers a plain FunctionHandler around the same function.
                if (valueSet.intValue(1) == 1) {
                    this.registerHandler(new FunctionCallback(function));
                    return null;
                }
                this.registerHandler(new FunctionHandler(function));
                return null;
            }
            case 130102: {
                function = valueSet.objectValue(0, Function.class);
                this.registerListener(new FunctionListener(function));
                return null;
            }
            case 130103: {
                this.showActivity(valueSet.objectValue(0, Activity.class));
                return null;
            }
            case 130104: {
                this.showActivityWith(valueSet.objectValue(0, Activity.class), valueSet.objectValue(1, Object.class), valueSet.objectValue(2, String.class));
                return null;
            }
            case 130106: {
                return this.createResult();
            }
            // Hands back the cached supplier set in raw SparseArray form, building it on first
            // use.
            case -99999986: {
                return this.getValueSet().sparseArray();
            }
        }
        // Codes not matched above, including 130105, are left to the superclass.
        return super.dispatch(sparseArray);
    }
}
