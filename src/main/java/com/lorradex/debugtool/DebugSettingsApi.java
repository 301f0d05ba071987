/*
 * Queries a debug platform over HTTP for setting groups, group-to-category mappings and setting
 * details, and delivers the results to a ToolGroupListener. Each fetch method builds a request
 * with HttpClient.newRequest, sets its query fields with replace, and registers a local callback
 * class on it. The callbacks parse the response JSON and call one listener method on success. A
 * null request, a null or non-debug response, a JSON error and onFailure all go through
 * notifyFailure to onNoParams. A null listener makes every outcome silent.
 */
package com.lorradex.debugtool;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.http.HttpClient;
import com.lorradex.meta.Metadata2;
import com.lorradex.net.AppInfo;
import com.lorradex.net.HttpRequest;
import com.lorradex.net.Logger2;
import com.lorradex.devtools.ToolGroupListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(data = {0, 1, 499, 21})
public class DebugSettingsApi {
    // Builds a map from group name to category key; its values are what
    // DebugGroupFilter.isKnownCategory compares with "material".
    public static void fetchGroupMappings(final ToolGroupListener toolGroupListener) {
        // If newRequest returns null, no callback is registered and the listener is told at once.
        HttpRequest request = HttpClient.newRequest("http://debug-platform.example/api/queryDebugSettingGroupMappings");
        if (request == null) {
            notifyFailure(toolGroupListener);
        } else {
            @Metadata2(data = {0, 1, 499, 132})
            final class GroupMappingsCallback implements Logger2, Function {
                // Written only by apply; no other method shown here reads it.
                public Object ats_proxy_ref;

                // Keeps the proxy reference passed in a SparseArray tagged with -6 at index 0.
                @Override
                public Object apply(Object o) {
                    if (o instanceof SparseArray) {
                        SparseArray array = (SparseArray) o;
                        // Any other input, including a SparseArray with a different tag, leaves
                        // the reference unchanged and still returns null.
                        Object tag = array.get(0);
                        if (tag instanceof Integer && ((Integer) tag).intValue() == -6) {
                            ats_proxy_ref = array.get(1);
                        }
                    }
                    return null;
                }

                @Override
                public void onResponse(AppInfo gMResponseBase) {
                    HashMap hashMap = new HashMap();
                    // A response that is null or fails isDebug is treated like a transport
                    // failure, so the listener hears onNoParams rather than an empty map.
                    if (gMResponseBase == null || !gMResponseBase.isDebug()) {
                        notifyFailure(toolGroupListener);
                        return;
                    }
                    String name = gMResponseBase.getName();
                    try {
                        // The body comes from getName() and must be a JSON array of objects; a
                        // single element that is not an object throws and discards the whole map.
                        JSONArray jSONArray = new JSONArray(name);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String optString = jSONObject.optString("group");
                            String optString2 = jSONObject.optString("categoryKey");
                            // Entries missing either field are skipped, and a repeated group keeps
                            // the category key seen last, e.g. A to material, then A to x, yields
                            // {A=x}.
                            if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                                hashMap.put(optString, optString2);
                            }
                        }
                        // An empty array still counts as success and delivers an empty map.
                        if (toolGroupListener != null) {
                            toolGroupListener.onGroupParamsLoaded(hashMap);
                        }
                    } catch (JSONException unused) {
                        notifyFailure(toolGroupListener);
                    }
                }

                @Override
                public void onFailure(int i, String str, Throwable th) {
                    // The status code, message and throwable are ignored; only onNoParams reaches
                    // the listener.
                    notifyFailure(toolGroupListener);
                }
            }
            request.setCallback(new GroupMappingsCallback());
        }
    }

    // Shared failure path: every error case in this class ends here and becomes onNoParams.
    private static void notifyFailure(ToolGroupListener toolGroupListener) {
        if (toolGroupListener != null) {
            toolGroupListener.onNoParams();
        }
    }

    // Looks up one setting by group and name, and hands the listener a single DebugSetting built
    // from the response JSON.
    public static void fetchDetailByName(String str, String str2, final ToolGroupListener toolGroupListener) {
        HttpRequest request = HttpClient.newRequest("http://debug-platform.example/api/queryDebugSettingDetailByName");
        if (request == null) {
            notifyFailure(toolGroupListener);
            return;
        }
        // Both query fields are set before the callback is registered; the arguments are passed to
        // replace as given, including null.
        request.replace("group", str);
        request.replace("name", str2);
        @Metadata2(data = {0, 1, 499, 416})
        final class DetailByNameCallback implements Logger2, Function {
            public Object ats_proxy_ref;

            // Keeps the proxy reference passed in a SparseArray tagged with -6 at index 0.
            @Override
            public Object apply(Object o) {
                if (o instanceof SparseArray) {
                    SparseArray array = (SparseArray) o;
                    Object tag = array.get(0);
                    if (tag instanceof Integer && ((Integer) tag).intValue() == -6) {
                        ats_proxy_ref = array.get(1);
                    }
                }
                return null;
            }

            @Override
            public void onResponse(AppInfo gMResponseBase) {
                if (gMResponseBase != null) {
                    if (gMResponseBase.isDebug()) {
                        JSONObject json = gMResponseBase.getJson();
                        // A debug response without a JSON body counts as failure, so a
                        // DebugSetting is only built from a non-null object.
                        if (json == null) {
                            notifyFailure(toolGroupListener);
                            return;
                        }
                        DebugSetting debugSetting = new DebugSetting(json);
                        if (toolGroupListener != null) {
                            // The built setting is delivered through the listener's onError
                            // method.
                            toolGroupListener.onError(debugSetting);
                            return;
                        }
                        return;
                    }
                }
                notifyFailure(toolGroupListener);
            }

            @Override
            public void onFailure(int i, String str, Throwable th) {
                notifyFailure(toolGroupListener);
            }
        }
        request.setCallback(new DetailByNameCallback());
    }

    // Lists all settings in one group and delivers them through onResult, sorted by numeric name.
    public static void fetchDetails(String str, final ToolGroupListener toolGroupListener) {
        HttpRequest request = HttpClient.newRequest("http://debug-platform.example/api/queryDebugSettingDetails");
        if (request == null) {
            notifyFailure(toolGroupListener);
            return;
        }
        request.replace("group", str);
        @Metadata2(data = {0, 1, 499, 418})
        final class DetailsCallback implements Logger2, Function {
            public Object ats_proxy_ref;

            // Keeps the proxy reference passed in a SparseArray tagged with -6 at index 0.
            @Override
            public Object apply(Object o) {
                if (o instanceof SparseArray) {
                    SparseArray array = (SparseArray) o;
                    Object tag = array.get(0);
                    if (tag instanceof Integer && ((Integer) tag).intValue() == -6) {
                        ats_proxy_ref = array.get(1);
                    }
                }
                return null;
            }

            @Override
            public void onResponse(AppInfo gMResponseBase) {
                ArrayList arrayList = new ArrayList();
                if (gMResponseBase == null || !gMResponseBase.isDebug()) {
                    notifyFailure(toolGroupListener);
                    return;
                }
                String name = gMResponseBase.getName();
                try {
                    // Each array element becomes one DebugSetting; duplicates and empty names are
                    // kept, unlike in the group fetch.
                    JSONArray jSONArray = new JSONArray(name);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arrayList.add(new DebugSetting(jSONArray.getJSONObject(i)));
                    }
                    // Sorts by the numeric value of the setting name; unparsable names compare equal
                    // to each other and sort after numeric names.
                    Collections.sort(arrayList, new Comparator<DebugSetting>() {
                        // Example: names 10, 2 and x sort to 2, 10, x, because the null from
                        // parsing x places it after both numbers.
                        public int compare(DebugSetting debugSetting, DebugSetting debugSetting2) {
                            Integer first = parseName(debugSetting.getName());
                            Integer second = parseName(debugSetting2.getName());
                            // Returning 1 when only the first name is unparsable and -1 when only
                            // the second is keeps the ordering consistent in both directions for
                            // the sort.
                            if (first == null || second == null) {
                                return first == null ? (second == null ? 0 : 1) : -1;
                            }
                            return Integer.compare(first, second);
                        }

                        private Integer parseName(String settingName) {
                            try {
                                // Integer.valueOf throws NumberFormatException on null, empty or
                                // non-numeric text, so all such names map to null here.
                                return Integer.valueOf(settingName);
                            } catch (NumberFormatException unused) {
                                return null;
                            }
                        }
                    });
                    if (toolGroupListener != null) {
                        toolGroupListener.onResult(arrayList);
                    }
                } catch (JSONException unused2) {
                    notifyFailure(toolGroupListener);
                }
            }

            @Override
            public void onFailure(int i, String str, Throwable th) {
                notifyFailure(toolGroupListener);
            }
        }
        request.setCallback(new DetailsCallback());
    }

    // Fetches the list of group names, returned in response order.
    public static void fetchGroups(final ToolGroupListener toolGroupListener) {
        HttpRequest request = HttpClient.newRequest("http://debug-platform.example/api/queryDebugSettingGroups");
        if (request == null) {
            notifyFailure(toolGroupListener);
        } else {
            @Metadata2(data = {0, 1, 499, 133})
            final class GroupsCallback implements Logger2, Function {
                public Object ats_proxy_ref;

                // Keeps the proxy reference passed in a SparseArray tagged with -6 at index 0.
                @Override
                public Object apply(Object o) {
                    if (o instanceof SparseArray) {
                        SparseArray array = (SparseArray) o;
                        Object tag = array.get(0);
                        if (tag instanceof Integer && ((Integer) tag).intValue() == -6) {
                            ats_proxy_ref = array.get(1);
                        }
                    }
                    return null;
                }

                @Override
                public void onResponse(AppInfo gMResponseBase) {
                    // The list is created before the checks, but it is only delivered once the
                    // whole array parses.
                    ArrayList arrayList = new ArrayList();
                    if (gMResponseBase == null || !gMResponseBase.isDebug()) {
                        notifyFailure(toolGroupListener);
                        return;
                    }
                    String name = gMResponseBase.getName();
                    try {
                        JSONArray jSONArray = new JSONArray(name);
                        for (int i = 0; i < jSONArray.length(); i++) {
                            String optString = jSONArray.getJSONObject(i).optString("group");
                            // Elements with an empty or missing group are dropped; repeated names
                            // are kept here, and filterGroups removes repeats.
                            if (!TextUtils.isEmpty(optString)) {
                                arrayList.add(optString);
                            }
                        }
                        if (toolGroupListener != null) {
                            toolGroupListener.onGroupsLoaded(arrayList);
                        }
                    } catch (JSONException unused) {
                        notifyFailure(toolGroupListener);
                    }
                }

                @Override
                public void onFailure(int i, String str, Throwable th) {
                    notifyFailure(toolGroupListener);
                }
            }
            request.setCallback(new GroupsCallback());
        }
    }

    // Lets callers outside this class send the listener onNoParams through the same path the
    // fetches use.
    public static void reportFailure(ToolGroupListener toolGroupListener) {
        notifyFailure(toolGroupListener);
    }
}
