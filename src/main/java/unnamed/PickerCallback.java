/*
 * Packs several no-argument actions for the short-video publish screen into one callable, chosen
 * by a byte code fixed at construction. Calling invoke switches on that code to do one of these:
 * close the screen (opening the published item's detail first if publishing succeeded), pass back
 * handling to the activity, build the toolbar component, report whether the screen is outside edit
 * mode, or start one of two pickers. The return type depends on the code, so each caller must know
 * which code it holds.
 */
package unnamed;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.velvoto.crucio.feature.ugc_short.publish.SugcPublishActivity;
import com.velvoto.crucio.feature.ugc_short.publish.component.SugcPublishToolbarComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PickerCallback implements Function0<Object> {
    /**
     * Selects the branch in invoke. Codes 0 through 5 each have their own case, and every other
     * value, including negatives, falls through to the image picker.
     */
    public final byte actionId;
    public final SugcPublishActivity activity;

    @Override
    public Object invoke() {
        byte action = this.actionId;
        SugcPublishActivity sugcPublishActivity = this.activity;
        UgcCollectionBean ugcCollection = null;
        switch(action) {
            case 0: {
                SugcPublishActivity.Companion companion = SugcPublishActivity.Companion;
                // After a successful publish, the user is sent to the new collection's detail
                // screen before this screen finishes. Otherwise the screen simply finishes.
                if (sugcPublishActivity.getViewModel().publishSucceeded) {
                    UgcDetailLauncher ugcDetailLauncher = UgcDetailLauncher.INSTANCE;
                    UgcCollectionBean ugcCollection2 = sugcPublishActivity.getViewModel().ugcCollection;
                    if (ugcCollection2 != null) {
                        ugcCollection = ugcCollection2;
                    } else {
                        // This call throws, so a null collection never reaches the detail launch.
                        Intrinsics.throwUninitializedPropertyAccessException("ugcCollection");
                    }
                    UgcDetailLauncher.startDetailActivityDefault(ugcDetailLauncher, sugcPublishActivity, ugcCollection);
                    sugcPublishActivity.finish();
                } else {
                    sugcPublishActivity.finish();
                }
                return Unit.INSTANCE;
            }
            // Behaves exactly like case 0, so either code closes the screen the same way.
            case 1: {
                SugcPublishActivity.Companion companion = SugcPublishActivity.Companion;
                if (sugcPublishActivity.getViewModel().publishSucceeded) {
                    UgcDetailLauncher ugcDetailLauncher2 = UgcDetailLauncher.INSTANCE;
                    UgcCollectionBean ugcCollection3 = sugcPublishActivity.getViewModel().ugcCollection;
                    if (ugcCollection3 != null) {
                        ugcCollection = ugcCollection3;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ugcCollection");
                    }
                    UgcDetailLauncher.startDetailActivityDefault(ugcDetailLauncher2, sugcPublishActivity, ugcCollection);
                    sugcPublishActivity.finish();
                } else {
                    sugcPublishActivity.finish();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SugcPublishActivity.Companion companion = SugcPublishActivity.Companion;
                sugcPublishActivity.handleBack();
                return Unit.INSTANCE;
            }
            case 3: {
                SugcPublishActivity.Companion companion = SugcPublishActivity.Companion;
                // Returns a new toolbar component instead of Unit, wired to a fresh
                // ToolbarCallback of this activity.
                return new SugcPublishToolbarComponent(sugcPublishActivity.new ToolbarCallback());
            }
            case 4: {
                SugcPublishActivity.Companion companion = SugcPublishActivity.Companion;
                // Boxed true when the view model is not in edit mode, false when it is.
                return Boolean.valueOf(!sugcPublishActivity.getViewModel().isEditMode());
            }
            case 5:
                sugcPublishActivity.pickerLauncher.launch(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Asks the system visual media picker for images only.
                sugcPublishActivity.pickVisualMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                return Unit.INSTANCE;
        }
    }

    public PickerCallback(SugcPublishActivity activity, byte actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }
}
