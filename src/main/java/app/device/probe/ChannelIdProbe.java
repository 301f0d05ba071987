/*
 * Builds a channel string from a JSON record stored in the installed APK. ApkBlockParser.parse
 * reads the APK at sourceDir, or publicSourceDir when sourceDir is null, and the JSON text is
 * taken from the resulting map under a fixed integer id. Two fields of that JSON are joined around
 * a separator string; when no JSON text is found a fixed default string is returned instead.
 */
package app.device.probe;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MiscUtils;

final class ChannelIdProbe extends Probes.Handler {

    public ChannelIdProbe() {}
    
        @Override
        public Object handle(long timestamp, String taskId, Object params) throws Throwable {
            // The boxed Integer is needed because the map is looked up with an Integer key, not a
            // primitive int.
            Integer searchKey = 1903654775;
            Context ctx = AppContextHolder.getInstance().getContext();
            ApplicationInfo appInfo = ctx.getPackageManager()
                .getApplicationInfo(ctx.getPackageName(), 0);
            String appPath = appInfo.sourceDir;
            // A null map or a missing id leads to empty content, which skips the JSON step
            // entirely.
            HashMap resultMap = ApkBlockParser.parse(appPath == null ? appInfo.publicSourceDir : appPath);
            String channelValue = "";
            String content;
            // the JSON text is stored in the parsed map under this id
            if (resultMap != null && resultMap.containsKey(searchKey)) {
                content = (String) resultMap.get(searchKey);
            } else {
                content = "";
            }
            if (content != null && content.length() > 0) {
                // This constructor is outside any try block, so malformed JSON text throws a
                // JSONException out of handle.
                JSONObject jsonObj = new JSONObject(content);
                String keyA = (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
                String partA = "";
                try {
                    // A missing key only leaves partA empty; the join still goes ahead.
                    partA = jsonObj.getString(keyA);
                } catch (JSONException je1) {
                    // do nothing
                }
                // The result is partA, then the separator, then partB; for example, with keyA
                // missing and partB equal to "x", the value is the separator followed by "x".
                StringBuilder sb = MiscUtils.newBuilderWith(partA)
                    .append((String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{}));
                String keyB = (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
                String partB = "";
                try {
                    partB = jsonObj.getString(keyB);
                } catch (JSONException je2) {
                    // do nothing
                }
                sb.append(partB);
                channelValue = sb.toString();
            }
            
            // channelValue stays empty only when no JSON content was found, since otherwise it
            // holds at least the separator.
            if (channelValue.length() == 0) {
                return (String) com.volcengine.mobsecBiz.matrix.pgla.a(0x1000001, 0, 0L, "", new byte[]{});
            }
            return channelValue;
        }
}
