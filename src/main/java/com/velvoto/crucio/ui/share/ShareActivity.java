/*
 * Runs a single share of a link to Weixin, QQ, Qzone or Weibo and reports the outcome to the
 * caller. The share target comes from the type field of a JSON ShareBean passed in the launch
 * intent. The three static starters differ only in which extras they add. onCreate reads every
 * extra, parses the JSON and dispatches once on the type, closing at once if parsing fails or no
 * share could start. Outcomes come back by separate routes: a local broadcast for Weixin,
 * qqListener for QQ (with onActivityResult forwarded to the QQ helper), and onNewIntent into the
 * WbShareCallback methods for Weibo. For Weixin, the shared flag and stopCount also let onStop
 * finish with RESULT_OK.
 */
package com.velvoto.crucio.ui.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.utils.Utility;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.share.ShareBean;
import com.velvoto.crucio.image.ImageLoader;
import com.velvoto.crucio.network.SharingConfig;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import li.etc.commons.image.BitmapUtil;
import li.etc.commons.text.StringUtil;
import li.etc.commons.view.WindowUtil;
import li.etc.qq.QQShareHelper;
import li.etc.weibo.WeiboShareHelper;
import li.etc.weixin.WeixinShareHelper;

public class ShareActivity extends BaseActivity implements WbShareCallback {
    /**
     * Set only for the qq and qzone types; onActivityResult forwards results only while this is
     * non-null.
     */
    private QQShareHelper qqHelper;
    /**
     * Set only for the weibo type; onNewIntent hands the returning intent to it only while this is
     * non-null.
     */
    private WeiboShareHelper weiboHelper;
    WeixinShareHelper weixinHelper;
    private String storyUuid;
    private boolean isUgc;
    private String path;
    private String miniPath;
    private String image;
    private boolean hybrid;
    /**
     * True once a Weixin share call returned success; onStop needs it before treating a stop as a
     * completed share.
     */
    private boolean shared;
    /**
     * Counts onStop calls since the last onResume, which resets it to zero.
     */
    private int stopCount;

    /**
     * Registered in onCreate and unregistered in onDestroy, this closes the screen on any Weixin
     * share broadcast.
     */
    private BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing error-code extra reads as -3, so only an explicit 0 sets RESULT_OK; any
            // other code or a null intent still closes the screen with no result set.
            if (intent != null && intent.getIntExtra("WXEntryActivity.INTENT_BUNDLE_WEIXIN_ERROR_CODE", -3) == 0) {
                ShareActivity.this.setResult(RESULT_OK);
            }
            finish();
        }
    };

    /**
     * Given to the QQ helper in init; only onComplete sets RESULT_OK, while error (after a toast)
     * and cancel just close.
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
     * CLEAR_TOP with SINGLE_TOP reuses an instance already on top, so a relaunch arrives in
     * onNewIntent rather than onCreate; the result returns under request code 61.
     */
    public static void startShare(Activity activity, String share, boolean hybrid) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("JSON", share);
        intent.putExtra("bundle_hybrid", hybrid);
        activity.startActivityForResult(intent, 61);
    }

    /**
     * Adds the story uuid, the local cover file path and the UGC flag, which the Weixin mini
     * program branch uses for the page path and thumbnail.
     */
    public static void startStoryShare(Activity activity, String share, String storyUuid, String path, boolean isUgc, boolean hybrid) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("JSON", share);
        intent.putExtra("bundle_story_uuid", storyUuid);
        intent.putExtra("bundle_path", path);
        intent.putExtra("bundle_is_ugc", isUgc);
        intent.putExtra("bundle_hybrid", hybrid);
        activity.startActivityForResult(intent, 61);
    }

    /**
     * Adds a ready mini program path and an optional Base64 thumbnail; in the Weixin branch these
     * take precedence over the story fields.
     */
    public static void startMiniShare(Activity activity, String share, String path, String miniPath, String image, boolean hybrid) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("JSON", share);
        intent.putExtra("bundle_path", path);
        intent.putExtra("bundle_mini_path", miniPath);
        intent.putExtra("bundle_image", image);
        intent.putExtra("bundle_hybrid", hybrid);
        activity.startActivityForResult(intent, 61);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setup(getWindow());

        // Extras that a starter did not put read as null or false, so each starter can leave out
        // the ones it does not use.
        String json = getIntent().getStringExtra("JSON");
        storyUuid = getIntent().getStringExtra("bundle_story_uuid");
        isUgc = getIntent().getBooleanExtra("bundle_is_ugc", false);
        path = getIntent().getStringExtra("bundle_path");
        miniPath = getIntent().getStringExtra("bundle_mini_path");
        image = getIntent().getStringExtra("bundle_image");
        hybrid = getIntent().getBooleanExtra("bundle_hybrid", false);

        ShareBean share;
        // A parse failure or a null bean closes the screen before the layout is set or the
        // receiver registered.
        try {
            share = JSON.parseObject(json, ShareBean.class);
            if (share == null) {
                throw new Exception("shareBean null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        setContentView(R.layout.activity_share);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WXEntryActivity.INTENT_ACTION_WEIXIN_SHARE");
        // Registered before any share call so that the Weixin result broadcast always has a
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(weixinReceiver, intentFilter);

        String type = share.getType();
        String title = share.getTitle();
        String description = share.getDesc();
        String url = share.getLink();

        // Stays true only when the chosen branch launched a share; if false at the end, the screen
        // closes.
        boolean success = true;
        // The type comes from the parsed bean, and a null type is treated as empty. Unknown types
        // fall to default and close the screen.
        switch (type == null ? "" : type) {
            case "weixin": {
                weixinHelper = new WeixinShareHelper();
                weixinHelper.init(this);
                // Hybrid callers pick the mini program route by passing a non-empty miniPath, and
                // other callers rely on the SharingConfig switch; for example, hybrid true with an
                // empty miniPath gives a plain web page share.
                if (hybrid ? !TextUtils.isEmpty(miniPath) : SharingConfig.isEnableWXMiniProgramSharing()) {
                    // One-slot array so that the loader lambdas can store the resized cover; the
                    // slot is read right after the load call.
                    Bitmap[] bitmaps = new Bitmap[1];

                    if (!TextUtils.isEmpty(path)) {
                        // Loads the local cover file at 500 and resizes it to 500x400.
                        ImageLoader.loadBitmap(Uri.fromFile(new File(path)), 500)
                                .b(bitmap -> {
                                    return BitmapUtil.resize(bitmap, 500, 400);
                                })
                                .b(bitmap -> {
                                    bitmaps[0] = bitmap;
                                });
                    }

                    Bitmap thumbnail;
                    String miniProgramPath;
                    if (TextUtils.isEmpty(miniPath)) {
                        // Without a mini program path, share the story page with the cover or the default icon
                        thumbnail = TextUtils.isEmpty(path) ? BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.ic_share_icon) : bitmaps[0];
                        // For example, storyUuid "abc" with isUgc false gives
                        // "/pages/story_detail/index?sid=abc"; a true isUgc switches to the
                        // ugc_story_detail page.
                        miniProgramPath = String.format(isUgc ? "/pages/ugc_story_detail/index?sid=%s" : "/pages/story_detail/index?sid=%s", storyUuid);
                    } else {
                        // With a mini program path, a Base64 image extra wins over the cover slot,
                        // and that slot stays null when path is empty.
                        if (TextUtils.isEmpty(image)) {
                            thumbnail = bitmaps[0];
                        } else {
                            // decodeByteArray returns null when the decoded bytes are not an
                            // image.
                            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                            thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }
                        miniProgramPath = miniPath;
                    }

                    success = weixinHelper.shareMiniProgram(url, thumbnail, title, description, miniProgramPath);
                } else {
                    // The type here is "weixin", so the last argument is false and the web page
                    // goes to a chat rather than to moments.
                    success = weixinHelper.shareWebpage(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.ic_share_icon), url, title, description, StringUtil.isEqual(type, "pengyouquan"));
                }
                // A false return is taken to mean Weixin is missing; shared is set only on
                // success.
                if (success) {
                    shared = true;
                } else {
                    ToastUtils.showRes(R.string.weixin_not_installed);
                }
                break;
            }
            case "pengyouquan": {
                weixinHelper = new WeixinShareHelper();
                weixinHelper.init(this);
                // The type equals "pengyouquan" here, so the flag is true; this type has no mini
                // program route.
                success = weixinHelper.shareWebpage(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.ic_share_icon), url, title, description, StringUtil.isEqual(type, "pengyouquan"));
                if (success) {
                    shared = true;
                } else {
                    ToastUtils.showRes(R.string.weixin_not_installed);
                }
                break;
            }
            case "qq": {
                qqHelper = new QQShareHelper();
                qqHelper.init(this, App.getContext().getString(R.string.app_name), qqListener);
                // A null tencent client after init is treated as QQ not installed; otherwise the
                // share starts with req_type 1 and its outcome arrives through qqListener.
                if (qqHelper.tencent == null) {
                    success = false;
                } else {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", url);
                    if (TextUtils.isEmpty(null)) {
                        params.putString("imageUrl", null);
                    }
                    params.putString("appName", qqHelper.appName);
                    qqHelper.tencent.shareToQQ(qqHelper.activity, params, qqHelper.listener);
                    success = true;
                }
                if (!success) {
                    ToastUtils.showRes(R.string.qq_not_installed);
                }
                break;
            }
            case "qzone": {
                qqHelper = new QQShareHelper();
                qqHelper.init(this, App.getContext().getString(R.string.app_name), qqListener);
                if (qqHelper.tencent == null) {
                    success = false;
                } else {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", description);
                    params.putString("targetUrl", url);
                    // Unlike the qq branch, the image is sent as a one-element list holding a
                    // fixed logo URL, and the call is shareToQzone.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add("https://cdn.example/image/logo-400.png");
                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putString("appName", qqHelper.appName);
                    qqHelper.tencent.shareToQzone(qqHelper.activity, params, qqHelper.listener);
                    success = true;
                }
                if (!success) {
                    ToastUtils.showRes(R.string.qq_not_installed);
                }
                break;
            }
            case "weibo": {
                weiboHelper = new WeiboShareHelper(this);
                // The app icon becomes the web page card's thumbnail.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_icon);
                if (!WeiboShareHelper.isInstalled(this)) {
                    success = false;
                } else {
                    WeiboMultiMessage message = new WeiboMultiMessage();
                    // The message pairs a text object built from title and url with the web page
                    // card; the outcome returns through onNewIntent into the onWbShare callbacks.
                    message.textObject = WeiboShareHelper.buildTextObject(title, url);
                    WebpageObject webpageObject = new WebpageObject();
                    // Each share gets a fresh GUID as the card's identifier.
                    webpageObject.identify = Utility.generateGUID();
                    webpageObject.title = title;
                    webpageObject.description = description;
                    webpageObject.setThumbImage(bitmap);
                    webpageObject.actionUrl = url;
                    webpageObject.defaultText = title;
                    message.mediaObject = webpageObject;
                    weiboHelper.shareHandler.shareMessage(message, true);
                    success = true;
                }
                if (!success) {
                    ToastUtils.showRes(R.string.weibo_not_installed);
                }
                break;
            }
            // An unknown type, or a missing type read as "", starts nothing.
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
        // Only the Weibo return is handled here; the new intent's share extras are not read again.
        if (weiboHelper != null) {
            weiboHelper.handleResult(intent, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because every onResume resets the count, this reaches 2 only when two stops happen with
        // no resume between them.
        stopCount += 1;
        // A second stop after a Weixin share was launched counts as success
        if (shared && stopCount >= 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        // The reset comes before super.onResume, so each visible period starts counting from zero.
        stopCount = 0;
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results arrive as an activity result and go to the helper that was given qqListener
        // in init.
        if (qqHelper != null) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // LocalBroadcastManager keeps one instance per process whatever context is passed, so this
        // matches the registration made with this.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(weixinReceiver);
        super.onDestroy();
    }

    @Override
    public void onWbShareSuccess() {
        // This is the only Weibo callback that sets RESULT_OK; cancel and fail close with no
        // result.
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
