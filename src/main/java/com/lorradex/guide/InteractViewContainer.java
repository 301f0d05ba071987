/*
 * A full-size overlay that turns one ad's interaction type code into a guide view plus matching
 * touch and click handling. The constructor runs init, which asks ProfileTagsCollector for a
 * ViewHolder and layers optional ripple and dim backgrounds beneath that holder's view.
 * setupInteract then picks a touch listener for the type code and may also install the widget's
 * dynamic click listener. The touch listeners receive this container, a TouchCallback, and
 * onTriggerClick and performClick2 fire the widget's click listener through performClick when
 * their checks pass. The holder's animation is stopped on detach, destroy or release, and is
 * restarted on reattach only after a detach stopped it.
 */
package com.lorradex.guide;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.ad.AdInfo;
import com.lorradex.ad.AdListener;
import com.lorradex.meta.Metadata2;
import app.media2.AppContext;
import com.lorradex.nq.DynamicBaseWidget;
import com.lorradex.session.AdSession;
import com.lorradex.touch.ClickShakeListener;
import com.lorradex.touch.LongPressTouchListener;
import com.lorradex.touch.MultiTouchListener;
import com.lorradex.touch.SlideConfig;
import com.lorradex.touch.SlideTouchListener;
import com.lorradex.touch.SwipeUpTouchListener;
import com.lorradex.touch.TapTouchListener;
import com.lorradex.touch.ViewSwipeListener;
import com.lorradex.touch.ViewTapListener;
import com.lorradex.util.AppLog;
import com.lorradex.widget.CircleLongPressView;
import com.lorradex.widget.ClickSlideUpShakeView;
import com.lorradex.widget.RippleView;
import com.lorradex.widget.ShakeAnimationView;
import com.lorradex.widget.WriggleGuideAnimationView;

/**
 * 互动视图容器
 */
@Metadata2(value = {0, 1, 1154, 2316})
public class InteractViewContainer extends FrameLayout implements TouchCallback {
    // Supplies the dynamic click listener fired on clicks; for types 8, 11 and 24 its child
    // clipping is also turned off.
    public DynamicBaseWidget widget;
    public AdInfo adInfo;
    // Null when the three-argument constructor is used, which gives SlideConfig a null touch
    // config and turns gesture support off for the multi-touch listeners.
    public AdSession adParam;
    public AdListener adListener;
    public Context context;
    // Type code read from adInfo that selects the background, touch listener and click handling;
    // it must be non-null once a holder exists, because setupInteract switches on it.
    public String interactType;
    // Stays null for types 9, 16, 17 and 18, for unknown types, and for 23 and 25 while AppContext
    // is disabled; bindClick does nothing while it is null.
    public View.OnTouchListener touchListener;
    // Null if ProfileTagsCollector returns none; in that case nothing is added, and every
    // lifecycle method skips the holder.
    public ViewHolder viewHolder;
    // Passed unchanged to the multi-touch, swipe-up, view-tap and view-swipe listeners.
    public int clickArea;
    // Passed to the swipe-up and click-shake listeners.
    public boolean clickable;
    public View contentView;
    // Built in init from adParam's touch config and shared by the multi-touch, slide, swipe-up,
    // view-swipe and click-shake listeners.
    public SlideConfig clickListener;
    // Created only for type 6; onTriggerClick plays its click ripple before the delayed click.
    public RippleView rippleView;
    // Set only when a detach stopped the holder, so the first attach, which follows no detach,
    // does not call start.
    private boolean stoppedOnDetach;

    public InteractViewContainer(Context context, DynamicBaseWidget widget, AdInfo adInfo) {
        super(context);
        this.context = context;
        this.widget = widget;
        this.adInfo = adInfo;
        init();
    }

    private void init() {
        // Transparent at first; the area background or the type switch in setupInteract may
        // replace it.
        setBackgroundColor(0);
        // With clipping off, the guide view can draw outside this container's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        interactType = adInfo.getInteractType();

        clickArea = adInfo.getClickArea();

        // adParam is read here, which is why the five-argument constructor assigns it before
        // calling init.
        clickListener = new SlideConfig(adParam == null ? null : adParam.getTouchConfig());

        clickable = adInfo.isInteractClickable();

        // A null holder leaves the container empty, with no listeners and its visibility
        // unchanged.
        viewHolder = ProfileTagsCollector.create(context, widget, adInfo, adListener, adParam);
        if (viewHolder != null) {
            contentView = viewHolder.getView();
            if (adInfo.hasAreaBackground()) {
                // setupInteract later overrides this for types 0, 2, 5 and 7, and for types 1 and
                // 6 when no custom color is set.
                setBackgroundColor(Color.parseColor("#50000000"));
            }

            // Views added earlier are drawn beneath later ones, so this ripple layer ends up under
            // the guide view.
            if (TextUtils.equals(interactType, "6")) {
                if (adInfo.isCustomBackgroundEnabled() && !TextUtils.isEmpty(adInfo.getBackgroundColor())) {
                    rippleView = new RippleView(context, AdInfo.parseColor(adInfo.getBackgroundColor()));
                } else {
                    rippleView = new RippleView(context, Color.parseColor("#99000000"));
                }
                // The ripple gets its own clipping container, so its drawing is cut at that
                // container's edge even though this container lets children overflow.
                FrameLayout rippleContainer = new FrameLayout(context);
                rippleContainer.addView(rippleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                rippleContainer.setClipChildren(true);

                addView(rippleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Posted rather than called directly, so the ripple starts later on the UI thread,
                // after init has finished building the view.
                post(new Runnable() {
                    @Override
                    public void run() {
                        rippleView.startRipple();
                    }
                });
            }

            // Types 1, 22, 23, 24 and 25 get a full-size dim layer, but only while AppContext is
            // enabled.
            if (isTypeWithGuide(interactType) && AppContext.isEnabled()) {
                int guideColor = Color.parseColor("#99000000");
                if (adInfo.isCustomBackgroundEnabled() && !TextUtils.isEmpty(adInfo.getBackgroundColor())) {
                    try {
                        guideColor = AdInfo.parseColor(adInfo.getBackgroundColor());
                    } catch (Exception e) {
                        // 解析失败时保留默认颜色
                    }
                }
                View guideBg = new View(context);
                guideBg.setBackgroundColor(guideColor);
                addView(guideBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            // Added last so the guide view draws above any ripple or dim layer.
            addView(viewHolder.getView());
            // The holder's view also becomes the parentView given to the view-tap and view-swipe
            // listeners.
            setupInteract(viewHolder.getView());
            setVisibility(View.VISIBLE);
        }
    }

    // For example, "22" returns true and "6" returns false; a null type matches none of the codes.
    private boolean isTypeWithGuide(String interactType) {
        return TextUtils.equals(interactType, "24") ||
                TextUtils.equals(interactType, "23") || TextUtils.equals(interactType, "25") ||
                TextUtils.equals(interactType, "22") ||
                TextUtils.equals(interactType, "1");
    }

    // Listener and session are assigned before init, which reads adParam for the slide config and
    // gesture flag and passes both to the holder factory.
    public InteractViewContainer(Context context, DynamicBaseWidget dynamicBaseWidget, AdInfo adInfo, AdListener adListener, AdSession adParam) {
        super(context);
        this.context = context;
        this.widget = dynamicBaseWidget;
        this.adInfo = adInfo;
        this.adListener = adListener;
        this.adParam = adParam;
        init();
    }

    /**
     * 处理内容点击事件
     */
    private void bindClick() {
        // This check uses the touch listener, not isClickEnabled, so types that installed no touch
        // listener never click through here.
        if (touchListener != null) {
            // The widget's listener is installed just before performClick, which invokes it at
            // once; GONE then also removes the container from layout and touch handling.
            setOnClickListener((View.OnClickListener) widget.getDynamicClickListener());
            performClick();
            if (!adInfo.isKeepVisibleAfterClick()) {
                setVisibility(GONE);
            }
        }
    }

    // parentView is the holder's view and is used only by types 20 and 22.
    private void setupInteract(ViewGroup parentView) {
        if (contentView != null) {
            switch (interactType) {
                case "0":
                    // Gesture support is on only when an adParam exists and reports gestures
                    // enabled.
                    touchListener = new MultiTouchListener(this, clickArea, adParam != null && adParam.isGestureEnabled(), clickListener);
                    setBackgroundColor(0x80000000);
                    break;
                case "1":
                case "6":
                    // Types 1 and 6 dim the background only when no usable custom color is set;
                    // otherwise the background from init stays.
                    if (!adInfo.isCustomBackgroundEnabled() || TextUtils.isEmpty(adInfo.getBackgroundColor())) {
                        setBackgroundColor(0x80000000);
                    }
                    touchListener = new TapTouchListener(this);
                    break;
                case "2":
                case "7":
                    setBackgroundColor(0x80000000);
                    touchListener = new LongPressTouchListener(this, this);
                    break;
                case "5":
                    if (adInfo.isCustomBackgroundEnabled() && !TextUtils.isEmpty(adInfo.getBackgroundColor())) {
                        setBackgroundColor(AdInfo.parseColor(adInfo.getBackgroundColor()));
                    } else {
                        setBackgroundColor(0x80000000);
                    }
                    touchListener = new SlideTouchListener(this, 5, clickListener);
                    contentView.setTag(2);
                    break;
                case "8":
                case "11": {
                    // Clipping is turned off on the widget and, if it has one, on its parent, so
                    // the guide can draw past the widget's bounds.
                    widget.setClipChildren(false);
                    widget.setClipChildren(false);
                    ViewGroup parent = ((ViewGroup) widget.getParent());
                    if (parent != null) {
                        parent.setClipChildren(false);
                        parent.setClipToPadding(false);
                    }
                    touchListener = new TapTouchListener(this);
                    break;
                }
                case "9":
                case "17": {
                    // Types 9 and 17 only tag the content view and install no touch listener.
                    contentView.setTag(2);
                }
                break;
                case "10":
                    touchListener = new SwipeUpTouchListener(this, clickArea, clickable, clickListener);
                    break;
                case "12":
                    touchListener = new SlideTouchListener(this, 5, clickListener);
                    contentView.setTag(2);
                    break;
                case "13":
                case "24": {
                    // Type 24 uses a tap listener while AppContext is enabled, and this break
                    // leaves the switch; type 13, and type 24 otherwise, use the multi-touch
                    // listener.
                    if (interactType.equals("24") && AppContext.isEnabled()) {
                        widget.setClipChildren(false);
                        touchListener = new TapTouchListener(this);
                        break;
                    }
                    touchListener = new MultiTouchListener(this, clickArea, adParam != null && adParam.isGestureEnabled(), clickListener);
                    break;
                }
                case "14": {
                    touchListener = new LongPressTouchListener(this, this);
                    break;
                }
                case "16": {
                    // Type 16 also tags the inner shake layout when the content is a
                    // ShakeAnimationView that has one; no touch listener is set.
                    if (contentView != null && contentView instanceof ShakeAnimationView) {
                        if (((ShakeAnimationView) contentView).getShakeLayout() != null) {
                            ((ShakeAnimationView) contentView).getShakeLayout().setTag(2);
                        }
                    }
                    contentView.setTag(2);
                    break;
                }
                case "18": {
                    // Type 18 follows the pattern of type 16, but for the wriggle layout.
                    if (contentView != null && contentView instanceof WriggleGuideAnimationView) {
                        if (((WriggleGuideAnimationView) contentView).getWriggleLayout() != null) {
                            ((WriggleGuideAnimationView) contentView).getWriggleLayout().setTag(2);
                        }
                    }
                    contentView.setTag(2);
                    break;
                }
                case "20": {
                    touchListener = new ViewTapListener(this, clickArea, parentView);
                    break;
                }
                case "22": {
                    // Type 22 uses a click-shake listener while AppContext is enabled, and
                    // otherwise a view-swipe listener over the holder's view.
                    if (AppContext.isEnabled()) {
                        touchListener = new ClickShakeListener(this, clickable, clickListener);
                    } else {
                        touchListener = new ViewSwipeListener(this, clickArea, parentView, clickListener);
                    }
                    break;
                }
                case "23": {
                    // Types 23 and 25 get a listener only while AppContext is enabled; otherwise
                    // this container handles no touches for them.
                    if (AppContext.isEnabled()) {
                        touchListener = new TapTouchListener(this);
                    }
                    break;
                }
                case "25": {
                    if (AppContext.isEnabled()) {
                        touchListener = new ClickShakeListener(this, clickable, clickListener);
                    }
                    break;
                }
                case "29": {
                    // Type 29 tags the inner shake view when it exists and still uses the
                    // multi-touch listener.
                    if (contentView != null && contentView instanceof ClickSlideUpShakeView) {
                        if (((ClickSlideUpShakeView) contentView).getShakeView() != null) {
                            ((ClickSlideUpShakeView) contentView).getShakeView().setTag(2);
                        }
                    }
                    touchListener = new MultiTouchListener(this, clickArea, adParam != null && adParam.isGestureEnabled(), clickListener);
                    break;
                }
                default:
                    break;
            }

            // Types that chose no listener leave the view's touch listener unset.
            if (touchListener != null) {
                setOnTouchListener(touchListener);
            }

            // This step is independent of the touch listener: type 0 with interactClickable false
            // gets both the multi-touch listener and the widget's click listener, while type 10
            // gets only its swipe listener.
            if (isClickEnabled()) {
                contentView.setTag(2);
                setOnClickListener((View.OnClickListener) widget.getDynamicClickListener());
            }
        }
    }

    // Returns false when the ad is interact-clickable or when the type is 9, 10, 16, 17, 18, 20 or
    // 29; for example, type 5 with interactClickable false returns true.
    private boolean isClickEnabled() {
        if (adInfo.isInteractClickable()) return false;
        if (TextUtils.equals("9", interactType) ||
                TextUtils.equals("16", interactType) ||
                TextUtils.equals("17", interactType) ||
                TextUtils.equals("18", interactType) ||
                TextUtils.equals("20", interactType) ||
                TextUtils.equals("29", interactType) ||
                TextUtils.equals("10", interactType)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a slide listener the container claims every touch, so children never receive one
        // and the whole gesture reaches the listener on this view.
        if (touchListener instanceof SlideTouchListener) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // Stops the holder's animation without removing views and without changing stoppedOnDetach.
    public void release() {
        if (viewHolder != null) {
            viewHolder.stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An exception from stopping is logged rather than rethrown, so detaching still completes.
        try {
            if (viewHolder != null) {
                viewHolder.stop();
                stoppedOnDetach = true;
            }
        } catch (Exception e) {
            AppLog.debug(e.getMessage());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The flag is cleared before start, so a later attach without a new detach does not
            // restart the holder.
            if (viewHolder != null && stoppedOnDetach) {
                stoppedOnDetach = false;
                viewHolder.start();
            }
        } catch (Exception e) {
            AppLog.debug(e.getMessage());
        }
    }

    // Has the same effect as release.
    public void onDestroy() {
        if (viewHolder != null) {
            viewHolder.stop();
        }
    }

    @Override
    public void performClick2() {
        // Checks isClickEnabled, unlike bindClick, then runs the same click-and-hide sequence
        // without delay.
        if (isClickEnabled()) {
            setOnClickListener((View.OnClickListener) widget.getDynamicClickListener());
            performClick();
            if (!adInfo.isKeepVisibleAfterClick()) {
                setVisibility(GONE);
            }
        }
    }

    public void stopLongPress() {
        if (contentView == null) {
            return;
        }
        // Acts only for type 2 with a CircleLongPressView as content; type 7, which also gets a
        // long-press listener, is ignored here.
        if (TextUtils.equals(interactType, "2")) {
            if (contentView instanceof CircleLongPressView) {
                ((CircleLongPressView) contentView).stopLongPress();
            }
        }
    }

    public void startLongPress() {
        if (contentView == null) {
            return;
        }
        // Mirrors stopLongPress, with the same checks for type 2 and CircleLongPressView.
        if (TextUtils.equals(interactType, "2")) {
            if (contentView instanceof CircleLongPressView) {
                ((CircleLongPressView) contentView).startLongPress();
            }
        }
    }

    @Override
    public void onTriggerClick() {
        // Type 6 plays the click ripple and clicks 300 ms later; without a ripple view, nothing
        // happens.
        if (TextUtils.equals(interactType, "6")) {
            if (rippleView != null) {
                rippleView.playClickRipple();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindClick();
                    }
                }, 300);
            }
        } else if (TextUtils.equals(interactType, "20")) {
            // Type 20 clicks after 400 ms with no animation; every other type clicks at once
            // through bindClick.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindClick();
                }
            }, 400);
        } else {
            bindClick();
        }
    }
}
