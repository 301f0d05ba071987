/*
 * Reacts to results delivered to an AIIFReaderFragment, acting both as an activity result callback
 * and as a fragment result listener. An OK activity result records a StoryLockButtonCompleted
 * event from the story's current lock info, then refreshes the fragment's view model. Fragment
 * results are routed by the type byte: types 0 and 1 only refresh, and any other type reads a
 * request type from the bundle and notifies the unlock handler's callback.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import li.etc.unicorn.Unicorn;

public final class AIIFReaderResultListener implements FragmentResultListener, ActivityResultCallback {
    /**
     * Chooses the branch in onFragmentResult only; onActivityResult ignores it, and every value
     * other than 0 and 1 takes the request-type dispatch.
     */
    public final byte type;
    public final AIIFReaderFragment fragment;

    public AIIFReaderResultListener(AIIFReaderFragment aIIFReaderFragment, byte type) {
        this.type = type;
        this.fragment = aIIFReaderFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; any other code, a cancel included, leaves tracking and the
        // view model untouched.
        if (result.getResultCode() == -1) {
            AIIFReaderFragment aIIFReaderFragment = this.fragment;
            StoryLockInfo lockInfo = aIIFReaderFragment.getViewModel().getUiState().story.lockInfo;
            // Track data is copied in first, so the button_type entry added afterwards replaces
            // any button_type key the track data already held.
            Map map = MapsKt.createMapBuilder();
            JsonObject trackData = lockInfo.trackData;
            if (trackData != null) {
                map.putAll(trackData);
            }
            StoryLockInfo.Button button = lockInfo.button;
            // With no button, JsonPrimitive(null) yields JSON null, so the button_type key is
            // always present in the event.
            map.put("button_type", JsonElementKt.JsonPrimitive(button != null ? button.type : null));
            Map properties = MapsKt.build(map);
            EventTracker.track(Unicorn.Companion.getInstance(), "StoryLockButtonCompleted", properties, 4);
            aIIFReaderFragment.getViewModel().refresh();
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle result) {
        AIIFReaderFragment aIIFReaderFragment = this.fragment;
        switch (this.type) {
            // The result's key and bundle are ignored here and the view model simply reloads, as
            // for type 1.
            case 0: {
                aIIFReaderFragment.getViewModel().refresh();
                return;
            }
            case 1: {
                aIIFReaderFragment.getViewModel().refresh();
                return;
            }
            default: {
                String requestType = BundleExtKt.getString(requestKey, result, "BUNDLE_REQUEST_TYPE");
                if (requestType != null) {
                    // Hash codes are compared first and each case then confirms with equals, so a
                    // string that only shares a hash ends in a plain return.
                    switch (requestType.hashCode()) {
                        case -931731600:
                            if (requestType.equals("story_batch")) {
                                String batchUuid = aIIFReaderFragment.getUnlockHandler().batchUuid;
                                // A batch result arriving when the unlock handler holds no batch
                                // uuid is dropped without any callback.
                                if (batchUuid != null) {
                                    ((AIIFReaderFragment.ScopeCallback) aIIFReaderFragment.getUnlockHandler().callback)
                                            .onBatchUnlocked(batchUuid);
                                }
                            }
                            return;
                        case -4142558:
                            if (!requestType.equals("story_auto_pay")) {
                                return;
                            }
                            // break, not return, lets story_auto_pay and story_unlock share the
                            // onUnlocked call below.
                            break;
                        case 1736824270:
                            if (!requestType.equals("story_unlock")) {
                                return;
                            }
                            break;
                        default:
                            return;
                    }
                    ((AIIFReaderFragment.ScopeCallback) aIIFReaderFragment.getUnlockHandler().callback).onUnlocked();
                    return;
                }
                return;
            }
        }
    }
}
