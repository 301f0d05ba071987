/*
 * Sends one named statistics event over HTTP. Fixed default parameters, the event name and the
 * non-empty extra parameters are merged into a single request. Any failure goes to ErrorReporter
 * instead of being thrown.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatisticsReporter {
    public static final HashMap defaultParams = new HashMap();

    static {
        defaultParams.put("pid", "111");
        defaultParams.put("type", "1023");
        defaultParams.put("device", "android");
    }

    private StatisticsReporter() {
    }

    public static void report(String eventName, HashMap extraParams) {
        // A null or empty event name is dropped without sending anything.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            UploadRequest uploadRequest = new UploadRequest();
            HashMap<String, String> params = uploadRequest.params;
            params.putAll(StatisticsReporter.defaultParams);
            // The order matters: the name overrides any default "name", and the extras put after
            // it can override both; for example, extras {"name": "x"} would replace the event
            // name.
            params.put("name", eventName);

            // A null extraParams throws inside the try and ends at ErrorReporter with nothing
            // sent; entries whose key or value is null or empty are skipped.
            for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet()) {
                if (!TextUtils.isEmpty((CharSequence) entry.getKey())
                        && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    params.put((String) entry.getKey(), (String) entry.getValue());
                }
            }
            new PassHttpRequester().sendRequest(CommonUtils.base64Decode("aHR0cHM6Ly9uc2NsaWNrLmJhaWR1LmNvbS92LmdpZg=="), uploadRequest, null, null, null, 0, new BooleanStateImpl(true));
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
