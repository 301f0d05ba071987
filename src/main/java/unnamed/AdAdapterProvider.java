/*
 * Lazily created singleton that answers keyed requests. Request 8106 picks an ad adapter: a title
 * matching one of seven built-in names takes a preloaded Function from AdAdapterLoader, which is
 * called to yield the adapter object, and any other title loads the class named by the subtitle
 * reflectively. Either way dispatchAdapterCall hands that adapter a SparseArray built from the
 * request. Request 8229 reports whether either of two named classes can be loaded, and every other
 * request, like get(), yields null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

public class AdAdapterProvider extends com.lorradex.ont.hl {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object;
     * without it another thread could see a non-null but unfinished instance.
     */
    public static volatile AdAdapterProvider instance;

    private AdAdapterProvider() {
    }

    public static AdAdapterProvider getInstance() {
        if (instance == null) {
            synchronized (AdAdapterProvider.class) {
                if (instance == null) {
                    instance = new AdAdapterProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Only a Function adapter is called; any other object is ignored. The array it receives holds
     * the Context under key 8009 and, under 8424, the nested values of the request's 8424 entry
     * when that is a ValueSet or SparseArray, otherwise the whole request array.
     */
    public static void dispatchAdapterCall(Object obj, ValueSet valueSet) {
        SparseArray sparseArray;
        SparseArray<Object> sparseArray2 = valueSet.sparseArray();
        if (obj instanceof Function) {
            Function function = (Function) obj;
            SparseArray sparseArray3 = new SparseArray();
            sparseArray3.put(8009, (Context) com.lorradex.ont.hl.objectValue(sparseArray2.get(8009), Context.class, null));
            Object objectValue = com.lorradex.ont.hl.objectValue(sparseArray2.get(8424), Object.class, null);
            if (objectValue instanceof ValueSet) {
                sparseArray = ((ValueSet) objectValue).sparseArray();
            } else {
                sparseArray = objectValue instanceof SparseArray ? (SparseArray) objectValue : null;
            }
            if (sparseArray != null) {
                sparseArray3.put(8424, sparseArray);
            } else {
                sparseArray3.put(8424, sparseArray2);
            }
            com.badlogic.gdx.math.d.k(8241, sparseArray3, -99999987, -99999985, Void.class);
            function.apply(sparseArray3);
        }
    }

    @Override // com.lorradex.ont.hl
    public final Object applyFunction(int i, ValueSet valueSet, Class cls) {
        if (i == 8106) {
            ValueSetWrapper wrapper = ValueSetWrapper.of(valueSet);
            String str = null;
            try {
                String title = wrapper.getTitle();
                Function adapter;
                if (title != null) {
                    switch (title) {
                        case "sigmob":
                            adapter = AdAdapterLoader.sigmobAdapter;
                            break;
                        case "xiaomi":
                            adapter = AdAdapterLoader.xiaomiAdapter;
                            break;
                        case "ks":
                            adapter = AdAdapterLoader.ksAdapter;
                            break;
                        case "gdt":
                            adapter = AdAdapterLoader.gdtAdapter;
                            break;
                        case "baidu":
                            adapter = AdAdapterLoader.baiduAdapter;
                            break;
                        case "unity":
                            adapter = AdAdapterLoader.unityAdapter;
                            break;
                        case "mintegral":
                            adapter = AdAdapterLoader.mintegralAdapter;
                            break;
                        default:
                            adapter = null;
                            break;
                    }
                } else {
                    adapter = null;
                }
                if (adapter != null) {
                    SparseArray sparseArray = new SparseArray();
                    // An invalid wrapper sends 0 instead of reading key 8561.
                    sparseArray.put(-99999987, wrapper.isValid() ? wrapper.valueSet.intValue(8561) : 0);
                    sparseArray.put(-99999985, Object.class);
                    dispatchAdapterCall(adapter.apply(sparseArray), valueSet);
                    return null;
                }
                // no built-in adapter: load the adapter class by name
                str = wrapper.getSubtitle();
                // str is set before forName so the catch below can inspect the failed name; a null
                // subtitle makes forName throw NullPointerException, which these catches do not
                // handle.
                dispatchAdapterCall(Class.forName(str).newInstance(), valueSet);
                return null;
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                com.lorradex.mwd.u.hl(e);
                // The upgrade hint is logged only for a non-empty name inside the adapter package
                // prefix; it warns that the adapter version may not match and that the SDK and all
                // adapters must be upgraded together.
                if (!TextUtils.isEmpty(str) ? str.startsWith("com.bytedance.msdk.adapter.") : false) {
                    com.lorradex.mwd.u.qs("TTMediationSDK", "当前接入的ADN-Adapter版本可能不适配，7000版本起SDK和所有Adapter都需要升级，请检查接入的版本是否正确");
                }
                return null;
            } catch (IllegalAccessException | InstantiationException e2) {
                // Other reflection failures are only printed and fall through to the final null
                // return.
                e2.printStackTrace();
            }
        } else if (i == 8229) {
            // Key 8560 is tried first and key 8010 only as a fallback; TRUE means either class
            // loaded.
            String stringValue = valueSet.stringValue(8010);
            String str2 = valueSet.stringValue(8560);
            try {
                Class.forName(str2);
                return Boolean.TRUE;
            } catch (Throwable th) {
                com.lorradex.mwd.u.hl(th);
                try {
                    Class.forName(stringValue);
                    return Boolean.TRUE;
                } catch (ClassNotFoundException | NoClassDefFoundError e3) {
                    com.lorradex.mwd.u.hl(e3);
                    if (!TextUtils.isEmpty(stringValue) ? stringValue.startsWith("com.bytedance.msdk.adapter.") : false) {
                        com.lorradex.mwd.u.qs("TTMediationSDK", "当前接入的ADN-Adapter版本可能不适配，7000版本起SDK和所有Adapter都需要升级，请检查接入的版本是否正确");
                    }
                } catch (Throwable th2) {
                    com.lorradex.mwd.u.hl(th2);
                }
                return Boolean.FALSE;
            }
        }
        return null;
    }

    @Override // com.lorradex.ont.hl
    public final SparseArray get() {
        return null;
    }
}
