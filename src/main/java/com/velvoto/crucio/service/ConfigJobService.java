/*
 * Background worker for configuration and account tasks. Work is queued through startAction with
 * an action string and optional extras. onHandleWork picks one branch per action: fetching and
 * applying the constant config, sending the push registration id, refreshing the current user, or
 * updating profile info. The last two run only when AccountManager holds a non-empty ticket.
 * Applying the config sets up AvatarUrlHelper, may queue a hybrid update in UpdateJobService,
 * downloads a missing splash image and preloads badge images.
 */
package com.velvoto.crucio.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.velvoto.crucio.App;
import com.velvoto.crucio.account.AccountManager;
import app.dto.AppConfig;
import com.velvoto.crucio.bean.AuthorBean;
import com.velvoto.crucio.bean.profile.ProfileInfo;
import com.velvoto.crucio.network.ApiClient;
import com.velvoto.crucio.network.AvatarUrlHelper;
import unnamed.ApiResult;
import com.velvoto.crucio.network.response.ResponseHelper;
import com.velvoto.crucio.tools.AssetUtils;
import com.velvoto.crucio.tools.StorageUtils;
import unnamed.ToastUtils;

import java.io.File;
import java.util.Map;

import li.etc.skycommons.util.CollectionUtil;
import unnamed.FileDownloader;
import li.etc.skyhttpclient.HttpClient;
import li.etc.skyhttpclient.request.RequestBuilder;
import li.etc.skyhttpclient.request.RequestParams;

public class ConfigJobService extends JobIntentService {

    /**
     * Shorthand for an action that needs no extras.
     */
    public static void startAction(String action) {
        startAction(action, null);
    }

    public static void startAction(String action, Bundle bundle) {
        Intent intent = new Intent(App.getContext(), ConfigJobService.class);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Every action uses job id 10001, so all work for this service shares one job.
        enqueueWork(App.getContext(), ConfigJobService.class, 10001, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // A null action becomes "" because switching on a null String throws a
        // NullPointerException; "" then falls through to default.
        action = TextUtils.isEmpty(action) ? "" : action;
        switch (action) {
            case "ConfigJobService.ACTION_FETCH_CONSTANT":
                ApiClient.getConstant().a(this::applyConfig, ConfigJobService::ignoreError);
                break;
            case "ConfigJobService.ACTION_REGISTER_REG_ID":
                String regId = null;
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    regId = bundle.getString("bundle_reg_id");
                }
                // A missing bundle or an empty id skips the request.
                if (!TextUtils.isEmpty(regId)) {
                    RequestParams params = new RequestParams();
                    params.put("reg_id", regId);
                    // The id goes out as the "reg_id" parameter of a request to the push register
                    // path built by ApiClient.
                    RequestBuilder request = RequestBuilder.create(ApiClient.buildUrl("/v1/push/xiaomi/register"));
                    request.params = params;
                    HttpClient.execute(request.build())
                            .b(ResponseHelper.parse(Void.class))
                            .a(ConfigJobService::handleResponse, Throwable::printStackTrace);
                }
                break;
            case "ConfigJobService.ACTION_REFRESH_USER_INFO":
                // A non-empty ticket is taken as a signed-in account; without it, or without a
                // cached current user, nothing is fetched.
                if (!TextUtils.isEmpty(AccountManager.getInstance().getTicket())) {
                    AuthorBean currentUser = AccountManager.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        ApiClient.fetchUser(currentUser.getUuid())
                                .a(ConfigJobService::saveUser, ConfigJobService::logError);
                    }
                }
                break;
            case "ConfigJobService.ACTION_UPDATE_PROFILE_INFO":
                // Uses the same ticket check as the user refresh.
                if (!TextUtils.isEmpty(AccountManager.getInstance().getTicket())) {
                    ApiClient.getProfileInfo().a(ConfigJobService::saveProfileInfo, Throwable::printStackTrace);
                }
                break;
            default:
                break;
        }
    }

    private static void ignoreError(Throwable throwable) {
        // ignore error
    }

    private static void saveProfileInfo(ProfileInfo profileInfo) {
        AccountManager.getInstance().updateProfileInfo(profileInfo);
    }

    private static void saveUser(AuthorBean user) {
        AccountManager.getInstance().updateCurrentUser(user);
    }

    private static void logError(Throwable throwable) {
        // Errors from the user refresh appear as a toast of the throwable's message.
        ToastUtils.show(throwable.getMessage());
    }

    private static void handleResponse(ApiResult response) {

    }

    private void applyConfig(final AppConfig config) {
        AvatarUrlHelper.init(config);

        // A local version of 3 and a config version of 4 with a URL queue an update; equal
        // versions or an empty URL do not.
        final int newHybridVersion = config.hybridVersion;
        final String newHybridUrl = config.hybridUrl;
        if (newHybridVersion > AssetUtils.getHybridVersion() && !TextUtils.isEmpty(newHybridUrl)) {
            UpdateJobService.startHybridUpdate(newHybridUrl, newHybridVersion);
        }

        String splashUri = config.splashImageUrl;
        if (!TextUtils.isEmpty(splashUri)) {
            Uri uri = Uri.parse(splashUri);
            // The file is named after the URL's last segment, e.g. .../img/splash_2.png is stored
            // as splash_2.png; a URL with no path segment is skipped.
            String lastPathSegment = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(lastPathSegment)) {
                File file = new File(StorageUtils.getSplashImageDir(App.getContext()), lastPathSegment);
                // An existing file with that name is not downloaded again, so a changed image
                // needs a new file name.
                if (!file.exists()) {
                    FileDownloader.download(splashUri, file)
                            .b()
                            .a(io.reactivex.internal.a.a.b())
                            .c_();
                }
            }
        }

        preloadImages(config.userBadges);
    }

    /**
     * 预先下载这些图片
     */
    private static void preloadImages(Map<String, String> imageUrls) {
        // Nothing is requested for an empty map.
        if (CollectionUtil.isEmpty(imageUrls)) {
            return;
        }

        // Only the URLs are used, and each image is requested at low priority; the keys are
        // ignored.
        for (Map.Entry<String, String> entry : imageUrls.entrySet()) {
            Fresco.getImagePipeline().a(ImageRequest.fromUri(entry.getValue()), Priority.LOW);
        }
    }
}
