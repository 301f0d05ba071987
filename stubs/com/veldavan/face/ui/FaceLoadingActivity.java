// Stand-in for the face-verification SDK's loading page (com/veldavan/face, not served by any registry): a plain
// page on the SDK's base activity; the app's flow checker and dialogs are handed it.
package com.veldavan.face.ui;

public class FaceLoadingActivity extends FaceBaseActivity {
}
