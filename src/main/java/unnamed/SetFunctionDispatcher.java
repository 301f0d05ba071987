/*
 * Routes a request for key 8100 to an ad-network adapter object and hands it the incoming
 * ValueSet; other keys yield null. The adapter is taken from the first source that applies: a
 * class named in an adapter value set, then a static function on AdAdapterLoader chosen by SDK
 * name after loadAdapter succeeds, then a class named in the main value set. callWithSet wraps the
 * context and value data into a SparseArray and applies it to the adapter when the adapter is a
 * java.util.function.Function. Class-loading failures are caught and turn into a false result.
 */
package unnamed;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

import com.lorradex.bridge4.u;
import com.lorradex.ont.hl;

public class SetFunctionDispatcher extends hl {
    /**
     * Objects that are not a Function are ignored without error. The SparseArray carries the
     * context under 8009, the ValueSet's sparse array (or null) under 8424, and fixed entries
     * under -99999987 and -99999985.
     */
    public static void callWithSet(Object obj, ValueSet valueSet) {
        if (obj instanceof Function) {
            Function function = (Function) obj;
            SparseArray sp = new SparseArray();
            sp.put(8009, ContextProvider.getContext());
            sp.put(8424, valueSet == null ? null : valueSet.sparseArray());
            sp.put(-99999987,8240);
            sp.put(-99999985,Void.class);
            function.apply(sp);
        }
    }

    @Override
    public final Object applyFunction(int key, ValueSet value, Class type) {
        if (key == 8100) {
            AdConfigData adConfig = AdConfigData.from(value);
            boolean adapterExists = false;
            try {
                boolean canadapter = false;

                // Consults the adapter value set only when the config is enabled and its boolean
                // under 8098 is true.
                if (adConfig.isEnabled()) {
                    canadapter = adConfig.valueSet.booleanValue(8098);
                }
                if (canadapter && adConfig.getAdapterValueSet() != null) {
                    // Set before loading, so that a class-loading failure in this branch skips the
                    // extra message in the catch.
                    adapterExists = true;
                    Class<?> cl = Class.forName(adConfig.getAdapterValueSet().stringValue(8536));
                    // Needs an accessible no-argument constructor. Anything that constructor
                    // throws falls into the general Throwable catch and gives false.
                    Object sap =cl.newInstance();
                    callWithSet(sap,value);

                } else {
                    String version = adConfig.valueSet != null ? adConfig.valueSet.stringValue(8560) : null;
                    String sdkname =adConfig.isEnabled() ? adConfig.valueSet.stringValue(8003) : "";
                    // Calls loadAdapter only when both version and SDK name are non-null. If it
                    // returns false, no adapter function is chosen.
                    boolean ok = version != null && sdkname != null && AdAdapterLoader.loadAdapter(version, sdkname);

                    Function e = null;
                    if (ok && sdkname != null) {
                        // Unknown names leave e null, so control falls through to loading a class
                        // by name.
                        switch (sdkname) {
                            case "ks":
                                e = AdAdapterLoader.ksAdapter;
                                break;
                            case "gdt":
                                e = AdAdapterLoader.gdtAdapter;
                                break;
                            case "baidu":
                                e = AdAdapterLoader.baiduAdapter;
                                break;
                            case "sigmob":
                                e = AdAdapterLoader.sigmobAdapter;
                                break;
                            case "unity":
                                e = AdAdapterLoader.unityAdapter;
                                break;
                            case "mintegral":
                                e = AdAdapterLoader.mintegralAdapter;
                                break;
                            case "xiaomi":
                                e = AdAdapterLoader.xiaomiAdapter;
                                break;
                        }
                    }

                    if (e != null) {
                        Object ai = new SparseArray();
                        ((SparseArray) ai).put(-99999987,10000);
                        ((SparseArray) ai).put(-99999985,Object.class);
                        Object adn = e.apply(ai);
                        callWithSet(adn,value);
                        // Returns true once the function's result has been passed on, even when
                        // that result is not a Function and callWithSet ignores it.
                        return true;
                    }

                    // No known adapter function: load the configured class by name
                    String className =adConfig.isEnabled() ? adConfig.valueSet.stringValue(8010) : "";

                    Class<?> cl = Class.forName(className);
                    Object sap =cl.newInstance();
                    callWithSet(sap,value);
                }
            } catch (NoClassDefFoundError | ClassNotFoundException throwable) {
                // Passes the throwable to u.hl. When the failure did not come from the
                // adapter-class branch, u.qs also receives a tag and a message about adapter
                // version compatibility.
                u.hl(throwable);
                if (!adapterExists) {
                    u.qs("TTMediationSDK","当前接入的ADN-Adapter版本可能不适配，7000版本起SDK和所有Adapter都需要升级，请检查接入的版本是否正确");
                }
                return false;
            } catch (Throwable throwable) {
                u.hl(throwable);
                return false;
            }
            return true;
        }
        // Keys other than 8100 return null rather than a Boolean.
        return null;
    }

    @Override
    public final SparseArray get() {
        return null;
    }
}
