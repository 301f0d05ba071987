/*
 * Static helpers that put an Activity window into edge-to-edge mode and keep views clear of the
 * system bars by reacting to window insets. adaptSystemBars chains three of them in order: make
 * the window edge-to-edge, hide the status bar, then pad the content view. Most of the insets
 * handling only takes effect on API 30 and later; below that those helpers return without change,
 * while setEdgeToEdge falls back to system UI visibility flags. The listener-based helpers install
 * a listener and then call requestApplyInsets, so it runs once right away and again when insets
 * are dispatched.
 */
package com.talnobex.ixvovo.openadsdk.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.talnobex.ixvovo.openadsdk.log.SdkLogger;

import unnamed.InsetsListener;
import unnamed.MultiTypeCallback;

/**
 * 安卓高版本的窗口适配辅助类
 * <p>
 * 该类封装了Android 11 (API 30) 及更高版本中沉浸式模式、边到边显示和窗口插入（Window Insets）的适配逻辑。
 * 通过该类可以简化对状态栏、导航栏隐藏、系统栏内边距处理等操作。
 * </p>
 */
public final class WindowInsetUtils {

    // 日志标签，用于输出当前工具类相关日志
    private static final String TAG = "WindowInsetUtils";

    /**
     * 适配系统栏，隐藏状态栏并设置边到边显示效果
     * <p>
     * 该方法先将Activity窗口设置为边到边显示，再隐藏状态栏，最后为内容视图添加系统栏内边距。
     * </p>
     *
     * @param activity 需要进行适配的Activity对象，不能为null
     */
    public static void adaptSystemBars(Activity activity) {
        if (activity == null) {
            SdkLogger.logError(TAG, "adaptSystemBars skipped: activity is null");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            SdkLogger.logError(TAG, "adaptSystemBars skipped: window is null");
            return;
        }
        // 设置窗口为边到边显示
        setEdgeToEdge(window);
        // 隐藏状态栏
        hideStatusBar(window);
        // 获取内容视图
        View contentView = getContentView(activity);
        // 为内容视图添加系统栏内边距
        padForSystemBars(contentView);
    }

    /**
     * 设置窗口为边到边显示模式
     * <p>
     * 对于Android 9 (API 28) 及更高版本，设置刘海屏区域的显示模式；
     * 对于Android 11 (API 30) 及更高版本，设置内容延伸到系统栏下方，并禁止系统窗口拟合；
     * 对于低版本，设置系统UI可见性标志；同时将状态栏颜色设置为透明。
     * </p>
     *
     * @param window 窗口对象，不能为null
     */
    public static void setEdgeToEdge(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // API 28+
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Changing the returned attributes alone does not update the window; setAttributes
            // pushes the change.
            MultiTypeCallback.setDisplayCutoutMode(attrs, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            window.setAttributes(attrs);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30+
            // The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set so
            // that the window draws the transparent bar colours set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // false lets content lay out under the status and navigation bars, leaving the padding
            // to the insets listeners.
            window.setDecorFitsSystemWindows(false);
            // 导航栏设为透明
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            // Android 11以下版本使用systemUiVisibility
            // 设置SYSTEM_UI_FLAG_LAYOUT_STABLE和SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            View decorView = window.getDecorView();
            // ORs into the existing flags, so any flags already set on the decor view are kept.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 根据状态栏高度调整视图高度
     *
     * @param view    需要调整高度的视图，不能为null
     * @param insets  系统窗口插入信息
     * @return 原始的窗口插入信息
     */
    public static WindowInsets applyStatusBarHeight(View view, WindowInsets insets) {
        // WindowInsets.Type needs API 30, so this must only run there. The view must already have
        // layout params.
        Insets statusInsets = insets.getInsets(WindowInsets.Type.statusBars());
        int statusHeight = MultiTypeCallback.insetTop(statusInsets);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params are changed and set again only when the height differs. The insets are returned
        // unconsumed, so children still receive them.
        if (params.height != statusHeight) {
            params.height = statusHeight;
            view.setLayoutParams(params);
        }
        return insets;
    }

    /**
     * 应用系统栏内边距
     *
     * @param view         需要应用内边距的视图，不能为null
     * @param windowInsets 系统窗口插入信息
     * @return 消耗系统栏插入后的窗口插入信息
     */
    public static WindowInsets applySystemBarPadding(View view, WindowInsets windowInsets) {
        // 处理状态栏、导航栏和刘海屏区域
        Insets insets = windowInsets.getInsets(
                WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()
        );
        // Replaces any existing padding rather than adding to it. Example: a top inset of 80 px
        // and a bottom inset of 48 px give padding 0, 80, 0, 48.
        view.setPadding(
                MultiTypeCallback.insetLeft(insets),
                MultiTypeCallback.insetTop(insets),
                MultiTypeCallback.insetRight(insets),
                MultiTypeCallback.insetBottom(insets)
        );
        // inset subtracts the applied amounts, so children receive the insets minus what this view
        // already padded for.
        return windowInsets.inset(insets);
    }

    /**
     * 为底部面板添加导航栏底部内边距，避免与系统导航栏重叠
     * <p>
     * 该方法仅在Android 11 (API 30) 及更高版本生效，为目标视图设置窗口插入监听器，
     * 动态调整底部内边距以适配导航栏。
     * </p>
     *
     * @param bottomPanel 需要添加内边距的底部面板视图，不能为null
     */
    public static void padBottomForNavigationBar(View bottomPanel) {
        if (bottomPanel == null) {
            SdkLogger.logError(TAG, "padBottomForNavigationBar skipped: panel is null");
            return;
        }

        // 仅在 Android 11+ 上生效
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;

        // 记录初始 paddingBottom，保证多次 apply 不累积
        final int initialPaddingBottom = bottomPanel.getPaddingBottom();

        // 为底部面板设置窗口插入监听器
        bottomPanel.setOnApplyWindowInsetsListener((panel, insets) -> {
            // 获取导航栏插入信息
            Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            // Example: an initial bottom padding of 16 px and a 48 px navigation bar give 64 px.
            // If the bar later reports 0, the padding returns to 16 px.
            int bottom = MultiTypeCallback.insetBottom(navInsets);

            // 动态调整底部内边距
            panel.setPadding(
                    panel.getPaddingLeft(),
                    panel.getPaddingTop(),
                    panel.getPaddingRight(),
                    initialPaddingBottom + bottom
            );
            // 不消费事件，继续向下分发
            return insets;
        });

        // 触发一次插入应用
        bottomPanel.requestApplyInsets();
    }

    /**
     * 根据状态栏高度调整视图的高度，使其与状态栏高度一致
     * <p>
     * 该方法仅在Android 11 (API 30) 及更高版本生效，为目标视图设置窗口插入监听器，
     * 动态调整视图高度以匹配状态栏高度。
     * </p>
     *
     * @param spacer 需要调整高度的视图，不能为null
     */
    public static void fitHeightToStatusBar(View spacer) {
        if (spacer == null) {
            SdkLogger.logError(TAG, "fitHeightToStatusBar skipped: spacer is null");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return; // API 30+
        // Replaces any existing insets listener on spacer. Below API 30 the spacer keeps its
        // laid-out height.
        spacer.setOnApplyWindowInsetsListener(new InsetsListener((byte) 2));
        spacer.requestApplyInsets();
    }

    /**
     * 获取Activity的内容视图
     *
     * @param activity Activity对象
     * @return 内容视图；若其为含有子视图的ViewGroup，则返回其第一个子视图
     */
    public static View getContentView(Activity activity) {
        // A content view with no children, or one that is not a ViewGroup, is returned as it is.
        View contentView = activity.findViewById(android.R.id.content);
        // 某些布局下，android.R.id.content可能为ViewGroup，需取第一个子View
        if (contentView instanceof ViewGroup && ((ViewGroup) contentView).getChildCount() > 0) {
            // Only the first child is used, so any further children of the content frame get no
            // padding from adaptSystemBars.
            contentView = ((ViewGroup) contentView).getChildAt(0);
        }
        return contentView;
    }

    /**
     * 隐藏状态栏并设置系统栏行为
     *
     * @param window 窗口对象，不能为null
     */
    public static void hideStatusBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return; // API 30+
        WindowInsetsController controller = window.getInsetsController();
        if (controller == null) {
            SdkLogger.logError(TAG, "hideStatusBar skipped: insets controller is null");
            return;
        }
        controller.hide(WindowInsets.Type.statusBars());
        // Swiping from the screen edge shows the hidden status bar temporarily, and it then hides
        // again on its own.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * 为指定视图添加系统栏内边距
     * <p>
     * 该方法仅在Android 11 (API 30) 及更高版本生效，为目标视图设置窗口插入监听器，
     * 动态调整内边距以适配系统栏。
     * </p>
     *
     * @param view 需要添加内边距的视图，不能为null
     */
    public static void padForSystemBars(View view) {
        if (view == null) {
            SdkLogger.logError(TAG, "padForSystemBars skipped: view is null");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return; // API 30+
        // Replaces any existing insets listener on view. Below API 30 no padding is added.
        view.setOnApplyWindowInsetsListener(new InsetsListener((byte) 1));
        view.requestApplyInsets();
    }
}
