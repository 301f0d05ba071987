/*
 * Static helpers for dp-to-pixel conversion, system bar setup, display rotation and size, alpha
 * colors, GradientDrawable restyling and batch updates to views. Most helpers catch any Throwable
 * and report it through RecordService. Instead of throwing, they return a fallback such as 1 or
 * the original color. Some read app-wide state when no argument is supplied: ActivityStack's top
 * activity, or FaceVerifyManager's context and flag. The status bar height is looked up once and
 * then cached in a static field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.veldavan.face.log.RecordService;

public class ScreenUtils {
    public static int sUnusedCachedInt;
    /**
     * Zero means not yet looked up, so a real height of 0 would be looked up again on every call.
     */
    public static int statusBarHeight;

    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        // Adds 0.5 before truncating, which rounds to nearest: density 2.75 with 10 dp gives 27.5
        // + 0.5, which is 28. A null context gives 0.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * edgeToEdge picks the edge-to-edge path; lightBars or transparent makes the status bar
     * transparent instead of black.
     * Failures are recorded, never thrown.
     */
    public static void setWindowImmersive(Window window, boolean edgeToEdge, boolean lightBars, boolean transparent) {
        // Computed before the window null check, and used for both bar colors in either branch.
        boolean transparentBars = lightBars || transparent;
        if (window == null) {
            return;
        }
        try {
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // The edge-to-edge path clears both translucent flags, while the other path adds the
            // translucent status flag.
            if (edgeToEdge) {
                window.addFlags(Integer.MIN_VALUE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // 1280 keeps content laid out behind the status and navigation bars; lightBars adds 8208
                // on top of that.
                decorView.setSystemUiVisibility((lightBars ? 8208 : View.SYSTEM_UI_FLAG_VISIBLE) | 1280);
                // Status and navigation bars are both transparent when lightBars or transparent is
                // set, and both black otherwise.
                window.setStatusBarColor(transparentBars ? 0 : Color.BLACK);
                window.setNavigationBarColor(!transparentBars ? Color.BLACK : Color.TRANSPARENT);
                // Returning here means the edge-to-edge path never sets the cutout mode or the
                // translucent status flag.
                return;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(Integer.MIN_VALUE);
            // The short-edges cutout mode needs API 28, so older devices skip it.
            if (sdkInt >= 28) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }
            decorView.setSystemUiVisibility(5380);
            window.setStatusBarColor(transparentBars ? 0 : Color.BLACK);
            // -1 is opaque white, used only when lightBars is set; otherwise the navigation bar is black.
            window.setNavigationBarColor(lightBars ? -1 : Color.BLACK);
        } catch (Throwable th) {
            // Any failure in the window calls is recorded and swallowed, which can leave the
            // window partly configured.
            RecordService.getInstance().recordException(th);
        }
    }

    /**
     * Uses the top activity when context is null. If neither exists, or if reading the rotation
     * fails, it returns 1 rather than 0.
     */
    public static int getDisplayRotation(Context context) {
        if (context == null) {
            context = ActivityStack.instance.getTopActivity();
        }
        if (context == null) {
            return 1;
        }
        try {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
            return 1;
        }
    }

    public static Point getScreenSizeDp(Configuration conf) {
        Point point = new Point();
        if (conf == null) {
            // A null configuration is read from FaceVerifyManager's context, so that manager must
            // already hold a context or this throws.
            conf = FaceVerifyManager.getInstance().getContext().getResources().getConfiguration();
        }
        // These are the configuration's dp sizes, not pixels.
        point.x = conf.screenWidthDp;
        point.y = conf.screenHeightDp;
        return point;
    }

    public static Point getScreenSizePx(Context context) {
        if (context == null) {
            // A null context gives 1 by 1, which keeps the division in getScreenRatio defined.
            return new Point(1, 1);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static float getScreenRatio(Context context) {
        Point screenSizePx = getScreenSizePx(context);
        // Guards against zero width. Otherwise the result is height over width: 1080 by 2340
        // pixels gives about 2.17.
        if (((float) screenSizePx.x) == 0.0f) {
            return 1.0f;
        }
        return ((float) screenSizePx.y) / ((float) screenSizePx.x);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimen is looked up only while the cache is 0. With a null context, the
        // cached value, possibly 0, is returned.
        if (context != null && statusBarHeight == 0) {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        }
        return statusBarHeight;
    }

    public static boolean isRotationReversed() {
        // The flag is read before the top activity is checked. With no top activity, or on an
        // error, the result is false.
        boolean enabled = FaceVerifyManager.getInstance().enabledFlag;
        Activity topActivity = ActivityStack.instance.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        try {
            int rotation = topActivity.getWindowManager().getDefaultDisplay().getRotation();
            // Rotation 0 gives false when the flag is off and true when it is on. Rotation 1 gives
            // true when off and false when on. Every other rotation gives true.
            if (rotation == 0) {
                if (!enabled) {
                    return false;
                }
            }
            if (rotation == 1) {
                if (!enabled) {
                    return true;
                }
                return false;
            }
            return true;
        } catch (Throwable th) {
            // Failures here are recorded as an event carrying the stack trace, not through
            // recordException.
            RecordService.getInstance().recordEvent(4, "errMsg", new String[]{Log.getStackTraceString(th)});
            return false;
        }
    }

    /**
     * opacity runs from 0 to 1; zero or negative becomes 0.5, so 0.5 gives alpha 127. RGB is
     * kept from color.
     */
    public static int getAlphaColor(float opacity, int color) {
        try {
            // Values above 1 are not clamped. Conversion truncates, so 0.3 gives 76.5, which
            // becomes alpha 76.
            if (opacity <= 0.0f) {
                opacity = 0.5f;
            }
            return Color.argb((int) (opacity * 255.0f), Color.red(color), Color.green(color), Color.blue(color));
        } catch (Throwable th) {
            RecordService.getInstance().recordException(th);
            // On failure the original color comes back with its alpha unchanged.
            return color;
        }
    }

    /**
     * Only changes a GradientDrawable background. cornerRadii needs four radii, ordered top-left,
     * top-right, bottom-right, bottom-left; each is doubled into x and y.
     */
    public static void setGradientBackground(View view, int color, float[] cornerRadii, int strokeWidth, int strokeColor) {
        Drawable background = view.getBackground();
        // Any other background type, including none, leaves the view untouched.
        if (background instanceof GradientDrawable) {
            try {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                // The stroke is set only for a positive width and a color other than -1, so opaque
                // white cannot be chosen as a stroke color here.
                if (strokeWidth > 0 && strokeColor != -1) {
                    gradientDrawable.setStroke(strokeWidth, strokeColor);
                }
                gradientDrawable.setColor(color);
                // A cornerRadii shorter than four throws inside the try after the stroke and color
                // were already applied, and the error is recorded.
                float topLeft = cornerRadii[0];
                float topRight = cornerRadii[1];
                float bottomRight = cornerRadii[2];
                float bottomLeft = cornerRadii[3];
                gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            } catch (Throwable th) {
                RecordService.getInstance().recordException(th);
            }
        }
    }

    /**
     * alignLeft moves views from right to left alignment, and false does the reverse. Only RelativeLayout
     * children change; null views are skipped.
     */
    public static void alignViewsToSide(boolean alignLeft, View... views) {
        int oppositeRule;
        for (View view : views) {
            if (view != null) {
                try {
                    if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        if (alignLeft) {
                            oppositeRule = RelativeLayout.ALIGN_PARENT_RIGHT;
                        } else {
                            oppositeRule = RelativeLayout.ALIGN_PARENT_LEFT;
                        }
                        // Removing the opposite rule first keeps both parent-edge alignments from
                        // being active together.
                        layoutParams.removeRule(oppositeRule);
                        layoutParams.addRule(alignLeft ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
                        // Setting the params again makes the view request a new layout with the
                        // changed rules.
                        view.setLayoutParams(layoutParams);
                    }
                } catch (Throwable th) {
                    // A failure on one view is recorded, and the loop carries on with the
                    // remaining views.
                    RecordService.getInstance().recordEvent(1, "setLayoutParamsErr", new String[]{"errMsg", RecordService.getStackTraceString(th)});
                }
            }
        }
    }

    public static void setViewsVisibility(int visibility, View... views) {
        // Any value other than VISIBLE, INVISIBLE or GONE is ignored, so no view changes.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }
        }
    }
}
