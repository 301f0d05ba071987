/*
 * Routes results back into the story reader fragment, acting both as an activity result callback
 * and as a fragment result listener. A selector byte fixed at construction chooses the action.
 * Picked Uris are opened in the reader. A successful activity result logs a lock-button completion
 * event for the current block and refreshes the action view model. Fragment results either
 * complete an unlock or batch purchase or simply refresh. Each method handles its own selector
 * values, and its default branch takes the rest.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.velvoto.crucio.feature.story.story.block.StoryBlock;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderActionViewModel;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import li.etc.unicorn.AdSdkHolder;

public final class Story3ReaderResultHandler implements ActivityResultCallback, FragmentResultListener {
    public final byte kind;
    public final Story3ReaderFragment fragment;

    public Story3ReaderResultHandler(Story3ReaderFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object p) {
        byte kind = this.kind;
        Story3ReaderFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                Uri it = (Uri) p;
                // A null Uri is ignored.
                if (it != null) {
                    fragment.openUri(it);
                    return;
                }
                return;
            }
            case 1: {
                Uri it2 = (Uri) p;
                if (it2 != null) {
                    fragment.openUri(it2);
                    return;
                }
                return;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) p;
                activityResult.getClass();
                // -1 is Activity.RESULT_OK; any other result code, such as a cancel, leaves the
                // reader unchanged.
                if (activityResult.getResultCode() == -1) {
                    BlockViewState blockViewState = (BlockViewState) fragment.getReaderViewModel().blockState.getValue();
                    StoryBlock storyBlock = blockViewState != null ? blockViewState.block : null;
                    // The event is only sent when a block is currently shown, but the refresh
                    // below runs for every OK result.
                    if (storyBlock != null) {
                        StoryEventReporter storyEventReporter = StoryEventReporter.instance;
                        Map createMapBuilder = MapsKt.createMapBuilder();
                        JsonObject jsonObject = storyBlock.getTrack();
                        if (jsonObject != null) {
                            // The block's own tracking fields go in first, so the button_type put
                            // after them overrides any button_type already in that data.
                            createMapBuilder.putAll(jsonObject);
                        }
                        StoryBlock.RewardData rewardData = storyBlock.getRewardData();
                        // When there is no reward data, button_type is a JSON null instead of
                        // being left out.
                        createMapBuilder.put("button_type", JsonElementKt.JsonPrimitive(rewardData != null ? rewardData.getType() : null));
                        Map buildIt = MapsKt.build(createMapBuilder);
                        storyEventReporter.getClass();
                        AdSdkHolder.getInstance().trackEvent("StoryLockButtonCompleted", buildIt);
                    }
                    fragment.getActionViewModel().refresh();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onFragmentResult(String key, Bundle result) {
        byte kind = this.kind;
        Story3ReaderFragment fragment = this.fragment;
        switch (kind) {
            case 2: {
                String bundleString = CommonUtils2.getBundleString(key, result, "BUNDLE_REQUEST_TYPE");
                if (bundleString == null) {
                    return;
                }
                // The hash comparison is only a first filter, and each path confirms with equals.
                // Only the exact strings story_unlock, story_auto_pay and story_batch act; any
                // other request type returns.
                int hashCode = bundleString.hashCode();
                if (hashCode != -931731600) {
                    if (hashCode != -4142558) {
                        if (hashCode != 1736824270 || !bundleString.equals("story_unlock")) {
                            return;
                        }
                    } else if (!bundleString.equals("story_auto_pay")) {
                        return;
                    }
                    // Both story_unlock and story_auto_pay end here.
                    fragment.getActionViewModel().handleUnlockResult();
                    return;
                }
                if (bundleString.equals("story_batch")) {
                    Story3ReaderActionViewModel viewModel = fragment.getActionViewModel();
                    PaymentProduct paymentProduct = viewModel.pendingBatch;
                    // A batch unlock only goes ahead when the view model still holds a pending
                    // product of the Batch type; otherwise the result is dropped.
                    PaymentProduct.Batch batch = paymentProduct instanceof PaymentProduct.Batch ? (PaymentProduct.Batch) paymentProduct : null;
                    if (batch != null) {
                        viewModel.unlockBatch(batch);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                // key and result are null-checked before the refresh; selector 3 and the default
                // branch do the same thing.
                key.getClass();
                result.getClass();
                fragment.getActionViewModel().refresh();
                return;
            }
            default: {
                key.getClass();
                result.getClass();
                fragment.getActionViewModel().refresh();
                return;
            }
        }
    }

}
