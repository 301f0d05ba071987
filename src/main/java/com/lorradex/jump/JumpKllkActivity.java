/*
 * Reads launch parameters from the starting intent and passes them to DownloadLauncher. The
 * activity finishes when the parameters are missing, once the launch no longer needs it, or
 * whenever it is paused. When "dl" is true and "bk" is non-empty, the back-URI form of the launch
 * is used; otherwise the "ab" setting chooses the mode.
 */
package com.lorradex.jump;

import android.content.Intent;
import android.text.TextUtils;

import unnamed.ActivityHelper;
import com.lorradex.launcher.DownloadLauncher;
import com.lorradex.log.LogUtil;
import com.lorradex.meta.Metadata2;
import com.lorradex.settings.DownloadSettings;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

@Metadata2(value = {0, 1, 1732, 1733})
public class JumpKllkActivity extends TTDelegateActivity {
    @Override
    public void hl() {
        Intent extras = getIntent();
        if (getIntent() == null) {
            LogUtil.getInstance().log("handleIntent is null");
            ActivityHelper.finish(this);
            return;
        }
        String packageName = extras.getStringExtra("p");
        long id = extras.getLongExtra("id", 0);
        // This branch finishes and returns, so an empty package or zero id never reaches
        // the launch calls below.
        if (TextUtils.isEmpty(packageName) || id == 0) {
            LogUtil.getInstance().log("getPackage or id is null");
            ActivityHelper.finish(this);
            return;
        }
        boolean isDlExisted = extras.getBooleanExtra("dl", false);
        String backUri = extras.getStringExtra("bk");
        if (isDlExisted & !TextUtils.isEmpty(backUri)) {
            DownloadLauncher.launch(this, packageName, id, backUri, true);
            ActivityHelper.finish(this);
            return;
        }
        // A setting of 1 keeps the activity open after the launch. Any other value, including the
        // default 0 when the key is absent, finishes it at once.
        int ab_ = DownloadSettings.getSettings().optInt("ab", 0);
        DownloadLauncher.launch(this, packageName, id, ab_ == 1);
        if (ab_ != 1) {
            ActivityHelper.finish(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityHelper.finish(this);
    }
}
