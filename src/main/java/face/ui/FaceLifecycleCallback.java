/*
 * Mirrors a host screen's lifecycle: it gets the fragment and activity at create and view attach,
 * then the start-to-destroy events, back presses and activity results.
 */
package face.ui;

import android.app.Activity;
import android.content.Intent;

import com.veldavan.face.api.IDTFragment;

public interface FaceLifecycleCallback {
  void onCreate(IDTFragment iDTFragment, Activity activity);
  void onViewAttach(IDTFragment iDTFragment, Activity activity);
  void onStart();
  void onResume();
  void onPause();
  void onStop();
  void onDestroy();
  boolean onBackPressed();
  void onActivityResult(int requestCode, int resultCode, Intent data);
}
