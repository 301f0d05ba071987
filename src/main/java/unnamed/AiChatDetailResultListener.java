/*
 * Serves the AI single-chat detail activity in three roles, chosen by the variant byte given at
 * construction. As an activity-result callback with variant 1, it closes the activity when the
 * launched screen reports success. With any other variant, it treats the result as a nullable
 * picked-image Uri and stores it as the pending upload image in the UI view model's state flow. As
 * a fragment-result listener, it ignores the variant, opens the green-mode screen and finishes the
 * activity.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleUIViewModel;
import com.velvoto.crucio.feature.greenmode.GreenModeFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AiChatDetailResultListener implements FragmentResultListener, ActivityResultCallback {
    public final byte variant;
    public final AiChatSingleDetailActivity activity;

    public AiChatDetailResultListener(AiChatSingleDetailActivity aiChatSingleDetailActivity, byte b) {
        this.variant = b;
        this.activity = aiChatSingleDetailActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        MutableStateFlow mutableStateFlow;
        // The variant decides how the untyped result is cast, so each instance must be registered
        // for the matching result type, either an ActivityResult or a Uri.
        switch (this.variant) {
            case 1:
                ActivityResult result = (ActivityResult) obj;
                AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
                // -1 is Activity.RESULT_OK, so the activity closes only on success; a cancel or
                // any other code leaves it open.
                if (result.getResultCode() == -1) {
                    this.activity.finish();
                    break;
                }
                break;
            default:
                Uri uri = (Uri) obj;
                AiChatSingleDetailActivity.Companion companion2 = AiChatSingleDetailActivity.Companion;
                // A null Uri means nothing was picked, so the UI state is left untouched.
                if (uri != null) {
                    AiChatSingleUIViewModel uiViewModel = this.activity.getUiViewModel();
                    uiViewModel.getClass();
                    mutableStateFlow = uiViewModel.uiStateFlow;
                    Object value;
                    // Compare-and-set loop: it re-reads the current state and retries until a copy
                    // carrying the new UploadImageBean replaces exactly the value it read, so a
                    // concurrent update to the flow is not overwritten.
                    do {
                        value = mutableStateFlow.getValue();
                    } while (!mutableStateFlow.compareAndSet(value, AiChatSingleUIViewModel.UiState.copy((AiChatSingleUIViewModel.UiState) value, null, UploadImageBean.Companion.fromUri(uri), false, false, 13)));
                    // Called only after the new image is already in the flow.
                    uiViewModel.updateState();
                    break;
                }
                break;
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle out) {
        AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
        GreenModeFragment.Companion companion2 = GreenModeFragment.Companion;
        AiChatSingleDetailActivity aiChatSingleDetailActivity = this.activity;
        // The request key and bundle are not read, so any result under the registered key opens
        // green mode before this activity finishes.
        companion2.launch(aiChatSingleDetailActivity);
        aiChatSingleDetailActivity.finish();
    }
}
