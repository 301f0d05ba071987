/*
 * Builds the long share image for a story behind a full-screen translucent dialog. View setup
 * requests the story's long-image info, downloads the returned image URL into a fixed cache file,
 * and then gives that file to ImageSaveConsumer after the work moves back to the main thread.
 * Failures go to ApiErrorHandler wrapping ErrorConsumers.DEFAULT. The single disposable holds the
 * whole chain and is disposed when e() runs. The window starts not focusable and becomes focusable
 * in onResume.
 */
package com.velvoto.crucio.ui.story.story;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.LongImage;
import com.velvoto.crucio.network_ex.ApiErrorHandler;
import com.velvoto.crucio.network_ex.ApiManager;
import unnamed.ApiResult;
import com.velvoto.crucio.network_ex.JsonResponseParser;

import java.io.File;
import java.util.concurrent.Callable;

import li.etc.skycommons.storage.StorageUtils;
import unnamed.FileDownloader;
import li.etc.skyhttpclient.RxHttpClient;
import li.etc.skyhttpclient.request.RequestFactory;
import com.velvoto.crucio.rx.RxSchedulers;

public class LongImageCreateDialog extends DialogFragment {
    private io.reactivex.b.b disposable;

    public static LongImageCreateDialog newInstance(String storyUuid) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_story_uuid", storyUuid);
        LongImageCreateDialog dialogFragment = new LongImageCreateDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        Dialog dialog = super.a(savedInstanceState);
        // Only sets the not-focusable flag when a window exists; onResume removes it again.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_long_image_create, container, false);
    }

    @Override
    public void a(View root, Bundle savedInstanceState) {
        super.a(root, savedInstanceState);

        // Without a story uuid the dialog calls a() and returns, so no request is made and
        // disposable stays null.
        String storyUuid = getArguments().getString("bundle_story_uuid");
        if (TextUtils.isEmpty(storyUuid)) {
            a();
            return;
        }

        // The file name is fixed, so each run overwrites the previous long image in the cache
        // directory.
        File file = new File(StorageUtils.getCacheDirectory(App.getContext(), true), "share_long_image.png");

        // The JSON reply is parsed as LongImage, and its imageUrl is downloaded into file before
        // anything reaches the consumers. this::a is attached as an action on the chain after the
        // switch to the main thread.
        disposable = RxHttpClient.execute(RequestFactory.newBuilder(ApiManager.buildUrl(String.format("/v2/story/%s/long_image", storyUuid))).get())
                .b(JsonResponseParser.of(LongImage.class))
                .a((io.reactivex.d.h<ApiResult, io.reactivex.v>) result -> {
                    // download the image, then emit true once it has completed
                    Callable<Boolean> completionValue = () -> true;
                    io.reactivex.internal.a.b.a(completionValue, "completionValueSupplier is null");
                    return io.reactivex.f.a.a(new io.reactivex.internal.operators.a.k(
                            FileDownloader.download(((LongImage) result.data).imageUrl, file).b(), completionValue, null));
                })
                .a(RxSchedulers.IO_TO_MAIN)
                .a((io.reactivex.d.a) this::a)
                .a(new ImageSaveConsumer(this, file), ApiErrorHandler.wrap(ErrorConsumers.DEFAULT));
    }

    @Override
    public void e() {
        super.e();

        // The null check covers the early return in view setup. Disposing here stops a request or
        // download still running when the dialog goes away.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Translucent;
    }
}
