/*
 * Opens the share screen from an Activity or a Fragment with request code 61, so the caller's
 * result callback sees its outcome. The ShareModel travels as a fastjson string under the "JSON"
 * extra. When the base share flow reports success, the model's shareMarkDoneRequest is handed to
 * StoryNavigator.submit.
 */
package com.velvoto.crucio.ui.share;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.velvoto.crucio.service.StoryNavigator;

import li.etc.skyshare.BaseShareActivity;
import li.etc.skyshare.model.ShareModel;

public class CrucioShareActivity extends BaseShareActivity {
    public static void launchFromActivity(Activity activity, ShareModel shareModel) {
        Intent intent = new Intent(activity, CrucioShareActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing share screen at the top of the task rather
        // than stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("JSON", JSON.toJSONString(shareModel));
        activity.startActivityForResult(intent, 61);
    }

    public static void launchFromFragment(Fragment fragment, ShareModel shareModel) {
        Intent intent = new Intent(fragment.getContext(), CrucioShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("JSON", JSON.toJSONString(shareModel));
        fragment.startActivityForResult(intent, 61);
    }

    @Override
    public final void onShareSuccess() {
        super.onShareSuccess();

        // Runs only after the base class's success handling; shareModel is the inherited field.
        StoryNavigator.submit(shareModel.shareMarkDoneRequest);
    }
}
