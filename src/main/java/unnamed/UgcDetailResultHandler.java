/*
 * Routes results back into UgcDetailActivity2. As an activity-result callback, it either forwards
 * picked image Uris or reacts to a finished submit screen, with the variant byte choosing the
 * branch. As a fragment-result listener, it ignores the variant: it takes a chosen story and
 * collection, stores the collection in the activity's repository, and launches the submit
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentResultListener;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository;
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

public final class UgcDetailResultHandler implements FragmentResultListener, ActivityResultCallback {
    public final byte variant;
    public final UgcDetailActivity2 activity;

    public UgcDetailResultHandler(UgcDetailActivity2 ugcDetailActivity2, byte variant) {
        this.variant = variant;
        this.activity = ugcDetailActivity2;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Variants 1 and 2 send a non-null Uri to imageResultCallback, while 0 and any value above
        // 4 send it to imagePickedCallback. A null Uri does nothing.
        switch (this.variant) {
            case 1: {
                Uri uri = (Uri) obj;
                if (uri != null) {
                    this.activity.imageResultCallback.invoke(uri);
                    return;
                }
                int flag = UgcDetailActivity2.defaultFlag;
                return;
            }
            case 2: {
                Uri uri = (Uri) obj;
                if (uri != null) {
                    this.activity.imageResultCallback.invoke(uri);
                    return;
                }
                int flag = UgcDetailActivity2.defaultFlag;
                return;
            }
            case 3: {
                ActivityResult activityResult = (ActivityResult) obj;
                int flag = UgcDetailActivity2.defaultFlag;
                // -1 is Activity.RESULT_OK. With that result, an Intent carrying a non-empty
                // bundle_story_uuid reports the submitted story, an Intent without one does
                // nothing, and no Intent at all triggers a refresh.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        String stringExtra = data.getStringExtra("bundle_story_uuid");
                        if (stringExtra != null && stringExtra.length() != 0) {
                            this.activity.getViewModel().onStorySubmitted(stringExtra);
                            return;
                        }
                        return;
                    }
                    this.activity.getViewModel().refresh();
                    return;
                }
                return;
            }
            case 4: {
                // Unlike variant 3, this branch never refreshes. It acts only on an OK result that
                // carries a non-empty story uuid and ignores everything else.
                ActivityResult activityResult = (ActivityResult) obj;
                int flag = UgcDetailActivity2.defaultFlag;
                Intent data = activityResult.getData();
                String stringExtra = data != null ? data.getStringExtra("bundle_story_uuid") : null;
                if (activityResult.getResultCode() == -1 && stringExtra != null && stringExtra.length() != 0) {
                    this.activity.getViewModel().onStorySubmitted(stringExtra);
                    return;
                }
                return;
            }
            default: {
                Uri uri = (Uri) obj;
                if (uri != null) {
                    this.activity.imagePickedCallback.invoke(uri);
                    return;
                }
                int flag = UgcDetailActivity2.defaultFlag;
                return;
            }
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        int flag = UgcDetailActivity2.defaultFlag;
        // The story uuid is read through CommonUtils2.getBundleString with the request key. The
        // collection arrives as a JSON string decoded with the shared JsonHolder instance, and
        // malformed JSON makes decodeFromString throw with nothing here to catch it.
        String bundleString = CommonUtils2.getBundleString(str, bundle, "bundle_story_uuid");
        String string = bundle.getString("bundle_collection");
        UgcCollectionBean ugcCollectionBean;
        if (string != null) {
            Json json = JsonHolder.json;
            json.getSerializersModule();
            ugcCollectionBean = (UgcCollectionBean) json.decodeFromString((DeserializationStrategy) UgcCollectionBean.Companion.serializer(), string);
        } else {
            ugcCollectionBean = null;
        }
        // Both a non-empty uuid and a decoded collection are required; if either is missing, the
        // result is dropped without touching the view model.
        if (bundleString != null && bundleString.length() != 0 && ugcCollectionBean != null) {
            UgcDetailActivity2 activity = this.activity;
            UgcDetailRepository repository = activity.getRepository();
            repository.getClass();
            // The collection is written to the repository before onCollectionSelected runs and
            // before the submit screen is launched with the story uuid.
            repository.collection = ugcCollectionBean;
            activity.getViewModel().onCollectionSelected();
            ActivityResultLauncher<Intent> activityResultLauncher = activity.submitLauncher;
            UgcSubmitActivity2.Companion.getClass();
            activityResultLauncher.launch(UgcSubmitActivity2.Companion.newIntent(activity, bundleString));
        }
    }
}
