/*
 * Shows an ad banner rendered from a downloaded template. loadBanner checks the ad's app info and
 * picks the resource; loadAndShow loads the template once per instance and renders the view
 * through UgenRenderer; three seconds later showBanner adds the view at topMargin and slides it
 * in. The view, the hidden flag and the animator are state shared across these steps, so
 * setTopMargin must run before the delayed show. hide both stops a pending show and cancels a
 * running slide, and banner clicks reach the AdClickHandler.
 */
package com.lorradex.cr;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lorradex.action.ActionBinding;
import com.lorradex.bridge2.SketchArgs;
import com.lorradex.bridge2.UgenEventListener;
import com.lorradex.bridge2.UgenRenderer;
import unnamed.AdClickHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.VideoAdHelper;
import com.lorradex.update.ResourceEntry;
import com.lorradex.template.TemplateLoader;
import unnamed.DimensionUtils;
import com.lorradex.widget.GestureHost;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata2(data = {0,1,37,1749})
public class UgenBanner extends FrameLayout {
    // Set by the first loadAndShow call that has a resource, and nothing in this class clears it.
    // Later calls do nothing, even when the first call then failed the icon check.
    public final AtomicBoolean clickGuard = new AtomicBoolean(false);
    // Once true, a delayed showBanner adds nothing.
    public boolean hidden;
    public int topMargin;
    public View bannerView;
    // Held weakly; hide cancels the animator only if it can still be reached.
    public WeakReference<ObjectAnimator> animatorRef;
    public UgenRenderer bannerLoader;

    public UgenBanner(Context context) {
        super(context);
    }

    // Renders the template JSON into a view, wires the event listener and binds the field values.
    // It returns null when rendering yields no host or no view. Width and height come from the
    // rendered host, with a 16 dp inset on the left and the right.
    private View createView(JSONObject data, JSONObject info, UgenEventListener actionCallback) {
        bannerLoader = new UgenRenderer(getContext());
        GestureHost<View> viewMatch = bannerLoader.render(data);
        bannerLoader.setEventListener(actionCallback);
        bannerLoader.bindData(info);
        if (viewMatch == null) {
            return null;
        } else {
            View view = viewMatch.getView();
            if (view == null) {
                return null;
            } else {
                LayoutParams layoutParams = new LayoutParams(viewMatch.getWidth(), viewMatch.getHeight());
                layoutParams.leftMargin = DimensionUtils.dpToPx(getContext(), 16.0f);
                layoutParams.rightMargin = DimensionUtils.dpToPx(getContext(), 16.0f);
                view.setLayoutParams(layoutParams);
                return view;
            }
        }
    }

    public void showBanner() {
        if (bannerView != null && !hidden) {
            // Reuses the params that createView set, so the rendered size and side margins
            // survive; only the top margin is overwritten.
            FrameLayout.LayoutParams params = (LayoutParams) bannerView.getLayoutParams();
            if (params == null) {
                params = (LayoutParams) generateDefaultLayoutParams();
            }
            params.topMargin = topMargin;
            addView(bannerView, params);
            // Slides the banner down from 400 px above its slot to its resting place over 600 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(bannerView, "translationY", new float[]{-400.0f, 0.0f});
            animator.setDuration(600L);
            animator.start();
            animatorRef = new WeakReference<>(animator);
        }
    }

    // These static accessors let the anonymous listeners below read and set the banner's fields.
    public static View setBannerView(UgenBanner banner, View view) {
        return banner.bannerView = view;
    }

    public static View buildBannerView(UgenBanner banner, JSONObject contentInfo, JSONObject styleInfo, UgenEventListener actionCallback) {
        return banner.createView(contentInfo, styleInfo, actionCallback);
    }

    public static View getBannerView(UgenBanner banner) {
        return banner.bannerView;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void loadBanner(AdData response, AdClickHandler actionCallback) {
        AdClickHandler callback = actionCallback;
        AdData resp = response;
        // Without an app name the banner is skipped entirely.
        if (resp.getAppInfo() != null && !TextUtils.isEmpty(resp.getAppInfo().getAppName())) {
            ResourceEntry creative = VideoAdHelper.getBannerResource(resp);
            String appName = resp.getAppInfo().getAppName();
            String title = resp.getTitle();
            // Falls back to a fixed label when the ad has no button text.
            String btnText = TextUtils.isEmpty(resp.getButtonText()) ? "立即下载" : resp.getButtonText();
            // scheme is false here, so a click does not hide the banner.
            loadAndShow(creative, resp, callback, appName, title, btnText, false);
        }
    }

    public void loadAndShow(ResourceEntry html, AdData info, AdClickHandler callback, String appName, String title, String buttonText, boolean scheme) {
        if (html != null && !clickGuard.getAndSet(true)) {
            // An icon URL is required because it is bound as the icon field.
            if (info.getIcon() != null && !TextUtils.isEmpty(info.getIcon().getUrl())) {
                TemplateLoader.load(html, new TemplateLoader.Callback() {
                    @Override
                    public void onLoaded(JSONObject payload) {
                        // A null payload leaves bannerView unset, so the delayed show does
                        // nothing.
                        if (payload == null) {
                            return;
                        }
                        JSONObject extra = new JSONObject();

                        try {
                            extra.put("icon", info.getIcon().getUrl());
                            extra.put("app_name", appName);
                            extra.put("title", title);
                            extra.put("button_text", buttonText);
                        } catch (JSONException e) {
                        }

                        View bannerView = buildBannerView(UgenBanner.this, payload, extra, new UgenEventListener() {
                            @Override
                            public void onEvent(SketchArgs args, UgenEventListener.Result result, UgenEventListener.Reply reply) {
                                if (args.getParams() != null && "banner_click".equals(args.getParams().optString("type"))) {
                                    // Marks the view as clicked under a fixed tag key, then
                                    // reports the click without any AdData.
                                    getBannerView(UgenBanner.this).setTag(2114387594, Boolean.TRUE);
                                    callback.onClick(getBannerView(UgenBanner.this), (AdData) null);
                                    if (scheme) {
                                        UgenBanner.this.hide();
                                    }
                                }

                            }

                            @Override
                            public void onWidgetEvent(GestureHost host, String key, ActionBinding.Action action) {
                            }
                        });
                        setBannerView(UgenBanner.this, bannerView);
                    }
                });
                // This show is scheduled independently of the template load. If no view has been
                // stored within 3 s, showBanner returns without adding anything, and nothing here
                // retries.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UgenBanner.this.showBanner();
                    }
                }, 3000L);
            }
        }
    }

    public void hide() {
        // Set first so that a still-pending delayed show is skipped.
        hidden = true;
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
        if (animatorRef != null) {
            ObjectAnimator prevAnimator = animatorRef.get();
            if (prevAnimator != null) {
                prevAnimator.cancel();
            }
        }
    }
}
