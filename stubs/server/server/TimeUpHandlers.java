// Stand-in API server: chapters that unlock at a set time (seed "time_up_actions", by story uuid): until the time,
// the story's xstory carries its time_up_actions (XStoryBean.timeUpActions) and its dialogs are not served.
package server;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server.Response;

final class TimeUpHandlers {
    private static final Pattern STORY_DIALOGS = Pattern.compile("/v10/story/([^/]+)/dialogs");

    private TimeUpHandlers() {
    }

    /** A time-locked story's dialogs are refused until its time; null for every other route. */
    static Response dispatch(Request req, Store store) {
        Matcher m;
        synchronized (store) {
            // A chapter also sold behind a lock answers its free dialogs instead (ChapterLockHandlers).
            if (req.method.equals("GET") && (m = STORY_DIALOGS.matcher(req.path)).matches() && lock(store, m.group(1)) != null
                    && ChapterLockHandlers.lock(store, m.group(1)) == null) {
                // Code not in the tree: follows the stand-in's not-found answer.
                return Response.error(Handlers.CODE_NOT_FOUND, "not unlocked yet");
            }
            return null;
        }
    }

    /** The story's time_up_actions while its time_up_stamp (epoch ms) is still ahead, else null. */
    static JsonObject lock(Store store, String storyUuid) {
        JsonObject locks = store.seed.getAsJsonObject("time_up_actions");
        JsonObject lock = locks == null ? null : locks.getAsJsonObject(storyUuid);
        if (lock == null || lock.get("time_up_stamp").getAsLong() <= System.currentTimeMillis()) {
            return null;
        }
        return lock;
    }

    /** Adds the story's time_up_actions to an xstory (its "uuid") while the story is locked. */
    static void addTo(Store store, JsonObject xstory) {
        JsonObject lock = lock(store, xstory.get("uuid").getAsString());
        if (lock != null) {
            xstory.add("time_up_actions", lock.deepCopy());
        }
    }
}
