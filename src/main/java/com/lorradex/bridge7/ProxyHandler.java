/*
 * Exposes a SettingsReader backed either by a local delegate or by a remote Function reached
 * through SparseArray messages, with slot 0 holding a command code and slot 1 any argument. Most
 * reader methods try the delegate first; otherwise they send their fixed code to remote and
 * convert the reply. apply does the reverse, turning incoming codes back into calls on this
 * object. Missing or null replies become 0, false, an empty string or null depending on the return
 * type. Object replies for layout and options are wrapped in bridge classes, and commands -6, -5
 * and -4 handle registration, unwrapping and switching backends.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.lorradex.bridge.AdInfo2;
import com.lorradex.bridge.AdInfoBridge;
import com.lorradex.bridge.AppInfo;
import com.lorradex.bridge.RemoteInfoBridge;
import com.lorradex.autoservice.AutoServiceManager;

import java.util.Map;
import java.util.function.Function;

@Metadata2(value = {0, 1, 1817, 32})
public class ProxyHandler implements SettingsReader, Function {
    // Filled by command -6 with the object that registered itself; no other code here writes it.
    public Object host;
    // Preferred backend; every reader method copies it to a local once, so a concurrent -4 switch
    // cannot null it between the check and the call.
    public volatile SettingsReader delegate;
    // Fallback backend used only while delegate is null; its messages use the same codes as the
    // switch in apply.
    public volatile Function remote;

    // Announces this proxy with command -6 only when the delegate also implements Function.
    public ProxyHandler(SettingsReader settingsReader) {
        this.delegate = settingsReader;
        if (settingsReader != null && (settingsReader instanceof Function)) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            ((Function) settingsReader).apply(args);
        }
    }

    // The function receives this proxy during construction, when only remote has been assigned.
    public ProxyHandler(Function function) {
        this.remote = function;
        if (function != null) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            function.apply(args);
        }
    }

    // Command codes: -6 registers the host, -5 returns the backing object, -4 switches to a remote function
    @Override
    public Object apply(Object obj) {
        // With no delegate, every command, including -6 and -4, returns null without effect.
        if (delegate == null) {
            return null;
        }
        if (!(obj instanceof SparseArray)) {
            return null;
        }
        SparseArray sparseArray = (SparseArray) obj;
        Object command = sparseArray.get(0);
        if (!(command instanceof Integer)) {
            return null;
        }
        int intValue = ((Number) command).intValue();
        if (intValue == -6) {
            host = sparseArray.get(1);
            return null;
        } else if (intValue == -5) {
            return delegate != null ? delegate : remote;
        } else {
            if (intValue == -4) {
                // A null slot 1 leaves both backends as they are; a non-Function value throws
                // ClassCastException.
                Object function = sparseArray.get(1);
                if (function != null) {
                    remote = (Function) function;
                    delegate = null;
                }
                return null;
            }
            // Codes 2 to 27 each map to one method, and primitive results are boxed, e.g. code 9
            // answers Integer.valueOf(getWidth()); command 1 and unknown codes fall to default and
            // return null.
            switch (intValue) {
                case 2:
                    return getName();
                case 3:
                    return Boolean.valueOf(isEnabled());
                case 4:
                    // Codes 4, 20 and 27 read their argument from slot 1; a value of the wrong
                    // type throws ClassCastException.
                    return getValue((String) sparseArray.get(1));
                case 5:
                    return getKey();
                case 6:
                    return Boolean.valueOf(isVisible());
                case 7:
                    return getSource();
                case 8:
                    return getPath();
                case 9:
                    return Integer.valueOf(getWidth());
                case 10:
                    return Boolean.valueOf(isSelected());
                case 11:
                    return Boolean.valueOf(isReady());
                case 12:
                    return getSizes();
                case 13:
                    return getOptions();
                case 14:
                    return Integer.valueOf(getCount());
                case 15:
                    return Integer.valueOf(getHeight());
                case 16:
                    return Integer.valueOf(getOrder());
                case 17:
                    return getLayout();
                case 18:
                    return Boolean.valueOf(isDirty());
                case 19:
                    return getExtras();
                case 20:
                    // Code 20 is the only handled command that produces no result; it runs
                    // applyState and answers null.
                    applyState((SparseArray) sparseArray.get(1));
                    return null;
                case 21:
                    return getFormat();
                case 22:
                    return getDescription();
                case 23:
                    return getRoot();
                case 24:
                    return getTitle();
                case 25:
                    return Boolean.valueOf(isAllowed());
                case 26:
                    return getUnit();
                case 27:
                    // Code 27 runs lookup on this proxy rather than asking the delegate.
                    return lookup((String) sparseArray.get(1));
                default:
                    return null;
            }
        }
    }

    // Returns the delegate's value if a delegate is set; otherwise it sends code 14 to remote, so
    // a reply of Integer 3 gives 3, while a null reply or no remote gives 0.
    @Override
    public int getCount() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getCount();
        }
        // A new message is built on every call, so concurrent calls never share one SparseArray.
        SparseArray args = new SparseArray();
        args.put(0, 14);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                // A reply that is not an Integer, such as a Long, throws ClassCastException.
                return (Integer) apply;
            }
        }
        return 0;
    }

    // The delegate's AppInfo is returned as is; a remote reply for code 17 must be a Function and
    // is wrapped in RemoteInfoBridge, while null stays null.
    @Override
    public AppInfo getLayout() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getLayout();
        }
        SparseArray args = new SparseArray();
        args.put(0, 17);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            return (AppInfo) (apply != null ? new RemoteInfoBridge((Function) apply) : apply);
        }
        return null;
    }

    // Uses code 18 remotely; a missing backend or a null reply reads as false.
    @Override
    public boolean isDirty() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.isDirty();
        }
        SparseArray args = new SparseArray();
        args.put(0, 18);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Boolean) apply;
            }
        }
        return false;
    }

    // Not routed to either backend: passes the key and this proxy to AutoServiceManager.getService
    // and returns its result.
    public Object lookup(String str) {
        return AutoServiceManager.getService(str, this);
    }

    // Never returns null: a null from the delegate or from remote code 22 becomes the empty
    // string.
    @Override
    public String getDescription() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String description = settingsReader.getDescription();
            return description == null ? "" : description;
        }
        SparseArray args = new SparseArray();
        args.put(0, 22);
        Function function = remote;
        if (function != null) {
            // The reply must be a String or null; anything else throws ClassCastException.
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 16 and, like the other int getters, falls back to 0.
    @Override
    public int getOrder() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getOrder();
        }
        SparseArray args = new SparseArray();
        args.put(0, 16);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Integer) apply;
            }
        }
        return 0;
    }

    // Uses code 15; returns 0 when no backend answers.
    @Override
    public int getHeight() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getHeight();
        }
        SparseArray args = new SparseArray();
        args.put(0, 15);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Integer) apply;
            }
        }
        return 0;
    }

    // Uses code 5; a null from either backend is normalized to an empty string.
    @Override
    public String getKey() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String key = settingsReader.getKey();
            return key == null ? "" : key;
        }
        SparseArray args = new SparseArray();
        args.put(0, 5);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 2 with the same empty-string fallback as the other String getters.
    @Override
    public String getName() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String name = settingsReader.getName();
            return name == null ? "" : name;
        }
        SparseArray args = new SparseArray();
        args.put(0, 2);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 8; returns an empty string when neither backend exists.
    @Override
    public String getPath() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String path = settingsReader.getPath();
            return path == null ? "" : path;
        }
        SparseArray args = new SparseArray();
        args.put(0, 8);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 23; a null reply becomes an empty string.
    @Override
    public String getRoot() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String root = settingsReader.getRoot();
            return root == null ? "" : root;
        }
        SparseArray args = new SparseArray();
        args.put(0, 23);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 7; a null from the delegate or the remote reply becomes an empty string.
    @Override
    public String getSource() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String source = settingsReader.getSource();
            return source == null ? "" : source;
        }
        SparseArray args = new SparseArray();
        args.put(0, 7);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 24; returns an empty string rather than null.
    @Override
    public String getTitle() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String title = settingsReader.getTitle();
            return title == null ? "" : title;
        }
        SparseArray args = new SparseArray();
        args.put(0, 24);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 26; follows the same empty-string rule.
    @Override
    public String getUnit() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String unit = settingsReader.getUnit();
            return unit == null ? "" : unit;
        }
        SparseArray args = new SparseArray();
        args.put(0, 26);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 9; a null reply or no remote gives 0.
    @Override
    public int getWidth() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getWidth();
        }
        SparseArray args = new SparseArray();
        args.put(0, 9);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Integer) apply;
            }
        }
        return 0;
    }

    // Uses code 25; reads as false unless a backend answers true.
    @Override
    public boolean isAllowed() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.isAllowed();
        }
        SparseArray args = new SparseArray();
        args.put(0, 25);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Boolean) apply;
            }
        }
        return false;
    }

    // Uses code 11; a null remote reply is treated as false.
    @Override
    public boolean isReady() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.isReady();
        }
        SparseArray args = new SparseArray();
        args.put(0, 11);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Boolean) apply;
            }
        }
        return false;
    }

    // Uses code 10; returns false when neither backend is set.
    @Override
    public boolean isSelected() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.isSelected();
        }
        SparseArray args = new SparseArray();
        args.put(0, 10);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Boolean) apply;
            }
        }
        return false;
    }

    // Uses code 6; returns false on a missing backend or null reply.
    @Override
    public boolean isVisible() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.isVisible();
        }
        SparseArray args = new SparseArray();
        args.put(0, 6);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Boolean) apply;
            }
        }
        return false;
    }

    // Uses code 3; a reply that is not a Boolean throws ClassCastException.
    @Override
    public boolean isEnabled() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.isEnabled();
        }
        SparseArray args = new SparseArray();
        args.put(0, 3);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            if (apply != null) {
                return (Boolean) apply;
            }
        }
        return false;
    }

    // Uses code 21; null values become an empty string.
    @Override
    public String getFormat() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            String format = settingsReader.getFormat();
            return format == null ? "" : format;
        }
        SparseArray args = new SparseArray();
        args.put(0, 21);
        Function function = remote;
        if (function != null) {
            String str = (String) function.apply(args);
            return str == null ? "" : str;
        }
        return "";
    }

    // Uses code 13; a non-null remote reply is treated as a Function and wrapped in AdInfoBridge,
    // while the delegate's value is returned unwrapped.
    @Override
    public AdInfo2 getOptions() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getOptions();
        }
        SparseArray args = new SparseArray();
        args.put(0, 13);
        Function function = remote;
        if (function != null) {
            Object apply = function.apply(args);
            return (AdInfo2) (apply != null ? new AdInfoBridge((Function) apply) : apply);
        }
        return null;
    }

    // Uses code 19; the remote reply is cast straight to Map, and the result is null when neither
    // backend exists.
    @Override
    public Map getExtras() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getExtras();
        }
        SparseArray args = new SparseArray();
        args.put(0, 19);
        Function function = remote;
        if (function != null) {
            return (Map) function.apply(args);
        }
        return null;
    }

    // Uses code 12; the remote reply must be an int[] or null.
    @Override
    public int[] getSizes() {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getSizes();
        }
        SparseArray args = new SparseArray();
        args.put(0, 12);
        Function function = remote;
        if (function != null) {
            return (int[]) function.apply(args);
        }
        return null;
    }

    // Returns the delegate's result first; otherwise it returns the remote reply raw with no
    // conversion, or null if there is no remote.
    @Override
    public Object getValue(String str) {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            return settingsReader.getValue(str);
        }
        SparseArray args = new SparseArray();
        d.l(4, args, 0, 1, str);
        Function function = remote;
        if (function != null) {
            return function.apply(args);
        }
        return null;
    }

    // Uses code 20 with the state in slot 1; with neither backend the call has no effect.
    @Override
    public void applyState(SparseArray sparseArray) {
        SettingsReader settingsReader = delegate;
        if (settingsReader != null) {
            settingsReader.applyState(sparseArray);
            return;
        }
        SparseArray args = new SparseArray();
        args.put(0, 20);
        args.put(1, sparseArray);
        Function function = remote;
        if (function != null) {
            function.apply(args);
        }
    }

    // Equal to anything that equals the backing object, checked remote before delegate; identity
    // is used only when neither is set.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Object target;
        if (remote != null) {
            target = remote;
        } else {
            if (delegate == null) {
                return this == obj;
            }
            target = delegate;
        }
        return obj.equals(target);
    }

    // Matches equals by hashing the backing object, or uses the identity hash when there is none.
    @Override
    public int hashCode() {
        return (remote != null ? remote : delegate != null ? delegate : Integer.valueOf(super.hashCode())).hashCode();
    }
}
