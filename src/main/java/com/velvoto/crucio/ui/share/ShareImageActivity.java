/*
 * Shares a local image file to Weixin chat or moments, QQ, Qzone or Weibo, chosen by the type
 * extra set in startImageShare. It reports RESULT_OK back to the caller when the target confirms.
 * onCreate dispatches once on the type and closes straight away when the target app is missing or
 * the type is unknown. Outcomes return the same way as in ShareActivity: a local broadcast for
 * Weixin, qqListener for QQ and Qzone, and onNewIntent into the Weibo callbacks. For Weixin there
 * is also the shared flag with stopCount in onStop.
 */
package com.velvoto.crucio.ui.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.image.ImageLoader;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

import li.etc.commons.image.BitmapUtil;
import li.etc.commons.text.StringUtil;
import li.etc.commons.view.WindowUtil;
import li.etc.qq.QQShareHelper;
import li.etc.weibo.WeiboShareHelper;
import li.etc.weixin.WeixinShareHelper;

public class ShareImageActivity extends BaseActivity implements WbShareCallback {
    private QQShareHelper qqHelper;
    private WeiboShareHelper weiboHelper;
    /**
     * True once a Weixin image share call returned success; unlike ShareActivity, it also stops
     * onResume from resetting stopCount.
     */
    private boolean shared;
    /**
     * Counts onStop calls; after a Weixin share it keeps growing across resumes.
     */
    private int stopCount;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only an explicit error code 0 sets RESULT_OK, since the default is -3; any broadcast
            // closes the screen.
            if (intent != null && intent.getIntExtra("WXEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE", -3) == 0) {
                ShareImageActivity.this.setResult(RESULT_OK);
            }
            finish();
        }
    };

    /**
     * Only onComplete sets RESULT_OK; error (after a toast) and cancel close with no result.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public final void onComplete(Object response) {
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public final void onError(UiError uiError) {
            ToastUtils.show(uiError.b);
            finish();
        }

        @Override
        public final void onCancel() {
            finish();
        }
    };

    /**
     * path is stored under bundle_url but is used as a local file path; description becomes the
     * Weibo text, and the result returns under request code 61.
     */
    public static void startImageShare(Activity activity, String type, String path, String description) {
        Intent intent = new Intent(activity, ShareImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("bundle_type", type);
        intent.putExtra("bundle_url", path);
        intent.putExtra("bundle_text", description);
        activity.startActivityForResult(intent, 61);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setup(getWindow());

        String type = getIntent().getStringExtra("bundle_type");
        String path = getIntent().getStringExtra("bundle_url");
        String text = getIntent().getStringExtra("bundle_text");

        setContentView(R.layout.activity_share);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WXEntryActivity.INTENT_ACTION_WEIXIN_SHARE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        boolean success = true;
        switch (type) {
            // Both Weixin targets share one branch, and only pengyouquan sets the last shareImage
            // flag to true.
            case "weixin":
            case "pengyouquan": {
                WeixinShareHelper helper = new WeixinShareHelper();
                helper.init(this);
                Bitmap[] bitmaps = new Bitmap[1];
                // Loads the file at 600 and shrinks it to a 120x120 thumbnail, passed back through
                // the one-slot array and read right after the call.
                ImageLoader.loadBitmap(Uri.fromFile(new File(path)), 600)
                        .b(bitmap -> {
                            return BitmapUtil.resize(bitmap, 120, 120);
                        })
                        .b(bitmap -> {
                            bitmaps[0] = bitmap;
                        });
                // A false return is taken to mean Weixin is missing, and the screen closes.
                if (helper.shareImage(path, bitmaps[0], StringUtil.isEqual(type, "pengyouquan"))) {
                    shared = true;
                } else {
                    ToastUtils.showRes(R.string.weixin_not_installed);
                    success = false;
                }
                break;
            }
            case "qq": {
                qqHelper = new QQShareHelper();
                qqHelper.init(this, App.getContext().getString(R.string.app_name), qqListener);
                if (qqHelper.tencent == null) {
                    ToastUtils.showRes(R.string.qq_not_installed);
                    success = false;
                } else {
                    Bundle params = new Bundle();
                    // req_type 5 with imageLocalUrl sends the file itself rather than a link;
                    // appName is added only when the helper has a non-empty one.
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", path);
                    if (!TextUtils.isEmpty(qqHelper.appName)) {
                        params.putString("appName", qqHelper.appName);
                    }
                    qqHelper.tencent.shareToQQ(qqHelper.activity, params, qqHelper.listener);
                }
                break;
            }
            case "qzone": {
                qqHelper = new QQShareHelper();
                qqHelper.init(this, App.getContext().getString(R.string.app_name), qqListener);
                if (qqHelper.tencent == null) {
                    ToastUtils.showRes(R.string.qq_not_installed);
                    success = false;
                } else {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", path);
                    if (!TextUtils.isEmpty(qqHelper.appName)) {
                        params.putString("appName", qqHelper.appName);
                    }
                    // Same request as the qq branch plus cflag 1, still sent through shareToQQ.
                    params.putInt("cflag", 1);
                    qqHelper.tencent.shareToQQ(qqHelper.activity, params, qqHelper.listener);
                }
                break;
            }
            case "weibo": {
                weiboHelper = new WeiboShareHelper(this);
                if (!WeiboShareHelper.isInstalled(this)) {
                    ToastUtils.showRes(R.string.weibo_not_installed);
                    success = false;
                } else {
                    ImageObject imageObject = new ImageObject();
                    imageObject.imagePath = path;
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    // The text object pairs the caller's text with a fixed site URL, and the image
                    // object points at the local file.
                    message.textObject = WeiboShareHelper.buildTextObject(text, "https://www.reader.example/");
                    message.imageObject = imageObject;
                    weiboHelper.shareHandler.shareMessage(message, true);
                }
                break;
            }
            default:
                success = false;
                break;
        }
        if (!success) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only Weibo returns through here; the share extras are not read again.
        if (weiboHelper != null) {
            weiboHelper.handleResult(intent, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCount += 1;
        // A second stop after a Weixin share was launched counts as success
        if (shared && stopCount >= 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The count is reset only while no Weixin share has started, so the two stops can span a
        // resume.
        if (!shared) {
            stopCount = 0;
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and Qzone results arrive as an activity result and go to the helper that holds
        // qqListener.
        if (qqHelper != null) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same per-process LocalBroadcastManager instance as the registration in
        // onCreate.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onWbShareSuccess() {
        // Only Weibo success sets RESULT_OK; cancel and fail close with no result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onWbShareCancel() {
        finish();
    }

    @Override
    public void onWbShareFail() {
        finish();
    }
}
