// Stand-in for the face-verification SDK's base page (com/veldavan/face, not served by any registry): a plain activity its pages extend.
package com.veldavan.face.ui;

import android.app.Activity;

public class FaceBaseActivity extends Activity {
}
