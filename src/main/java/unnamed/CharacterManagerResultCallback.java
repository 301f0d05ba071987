/*
 * Handles activity results returned to the character manager screen. When a result comes back as
 * OK, each variant passes a success result up to the hosting activity and reloads the fragment's
 * data. The `kind` byte decides whether that upstream result carries an `Intent` with action
 * `result_sketch_update` or no data at all. Any result code other than OK is ignored.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment;

public final class CharacterManagerResultCallback implements ActivityResultCallback {
    public final byte kind;
    public final AugcCharacterManagerFragment fragment;

    public CharacterManagerResultCallback(AugcCharacterManagerFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        byte kind = this.kind;
        AugcCharacterManagerFragment fragment = this.fragment;
        // The cast assumes the launcher was registered for `ActivityResult` values; any other
        // payload throws ClassCastException.
        ActivityResult result = (ActivityResult) o;
        switch (kind) {
            case 0: {
                AugcCharacterManagerFragment.Companion companion = AugcCharacterManagerFragment.Companion;
                result.getClass();
                // -1 is `Activity.RESULT_OK`, so cancelled or failed results leave the activity
                // and the list untouched.
                if (result.getResultCode() == -1) {
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intent intent = new Intent("result_sketch_update");
                    // Kind 0 tags the upstream result with an action string so the caller can tell
                    // a sketch update apart from other OK results.
                    requireActivity.setResult(-1, intent);
                    fragment.refresh();
                }
                break;
            }
            default: {
                AugcCharacterManagerFragment.Companion companion = AugcCharacterManagerFragment.Companion;
                result.getClass();
                if (result.getResultCode() == -1) {
                    // Kind 1 and any other value report plain OK without an `Intent`.
                    fragment.requireActivity().setResult(-1);
                    fragment.refresh();
                }
            }
        }
    }
}
