/*
 * Callback contract that mirrors fragment and activity lifecycle events for an IDTFragment,
 * including a boolean back-press answer and activity results.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.veldavan.face.api.IDTFragment;

public interface FaceFragmentCallback {

    void onCreate(IDTFragment fragment, Activity activity);

    void onViewAttach(IDTFragment fragment, Activity activity);

    void onPause();

    void onResume();

    void onDestroy();

    void onStart();

    void onStop();

    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
