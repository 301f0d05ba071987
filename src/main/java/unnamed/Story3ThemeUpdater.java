package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;

import com.velvoto.crucio.databinding.IncludeStory3GreenToolbarBinding;
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingColorStyleBinding;
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingReadModeBinding;
import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding;
import com.velvoto.crucio.databinding.IncludeStory3UgcPreviewToolbarBinding;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder;
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;
import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

/**
 * Recolours Story3 reader view bindings from a single ColorTheme3, with id choosing what obj is: 0
 * the green-mode toolbar, 1 the reader toolbar, 2 the colour-style check marks, 3 the read-mode
 * setting panel, and any other id the UGC preview toolbar. The toolbar cases take a background
 * colour and a content colour from Story3Colors.BackgroundColors and apply the content colour to
 * icons and text. Whatever one branch of an isColorful check sets, the other branch sets as well,
 * so running it again after a theme change fully replaces the earlier look.
 */
public final class Story3ThemeUpdater implements Function1 {
    /**
     * Selects the branch in invoke and is fixed at construction, so an instance handles a single
     * binding type.
     */
    public final byte id;
    /**
     * Read on every invoke and never reassigned, so a different theme needs a new instance.
     */
    public final ColorTheme3 settings;

    public Story3ThemeUpdater(ColorTheme3 colorTheme3, byte b) {
        this.id = b;
        this.settings = colorTheme3;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Shared by case 1 and the default branch; both build icon tint lists into it.
        ColorStateList valueOf;
        byte b = this.id;
        ColorTheme3 colorTheme3 = this.settings;
        // Visibility for the image check view in case 2: it stays 0 (VISIBLE) unless the style is
        // not IMAGE.
        int i = 0;
        switch (b) {
            case 0:
                IncludeStory3GreenToolbarBinding includeStory3GreenToolbarBinding = (IncludeStory3GreenToolbarBinding) obj;
                // getClass() only forces a NullPointerException on a null binding before any view
                // is touched; the later cases do the same.
                includeStory3GreenToolbarBinding.getClass();
                Story3Colors.BackgroundColors backgroundColors = Story3Colors.BackgroundColors.INSTANCE;
                View rootView = includeStory3GreenToolbarBinding.rootView;
                Context context = rootView.getContext();
                backgroundColors.getClass();
                // The background colour is resolved against the view's context, while the content
                // colour depends only on the theme.
                int backgroundColor = Story3Colors.BackgroundColors.color(context, colorTheme3);
                int textColorOn = Story3Colors.BackgroundColors.contentColor(colorTheme3);
                rootView.setBackgroundColor(backgroundColor);
                AppCompatImageView closeView = includeStory3GreenToolbarBinding.closeView;
                ImageViewCompat.setImageTintList(closeView, ColorStateList.valueOf(textColorOn));
                AppCompatImageView moreView = includeStory3GreenToolbarBinding.moreView;
                ImageViewCompat.setImageTintList(moreView, ColorStateList.valueOf(textColorOn));
                // The title gets alpha 229 of 255 (about 90%) and the subtitle 102 (40%), so the
                // subtitle reads dimmer. The green toolbar does this whatever isColorful returns.
                includeStory3GreenToolbarBinding.toolbarTitleView.setTextColor(ColorUtils.setAlphaComponent(textColorOn, 229));
                includeStory3GreenToolbarBinding.subtitleView.setTextColor(ColorUtils.setAlphaComponent(textColorOn, 102));
                // Each icon view gets its own drawable from a separate getDrawable call, because
                // one Drawable instance holds the bounds and pressed state of one host view.
                Drawable drawable = ContextCompat.getDrawable(rootView.getContext(), R.drawable.theme_bg_button_borderless_icon);
                closeView.setBackground(drawable);
                AppCompatImageView greenModeStateView = includeStory3GreenToolbarBinding.greenModeStateView;
                Drawable drawable2 = ContextCompat.getDrawable(rootView.getContext(), R.drawable.theme_bg_button_borderless_icon);
                greenModeStateView.setBackground(drawable2);
                Drawable drawable3 = ContextCompat.getDrawable(rootView.getContext(), R.drawable.theme_bg_button_borderless_icon);
                moreView.setBackground(drawable3);
                return Unit.INSTANCE;
            case 1:
                IncludeStory3ToolbarBinding includeStory3ToolbarBinding = (IncludeStory3ToolbarBinding) obj;
                int indicatorColor = Story3ReaderToolbarBinder.UNSET;
                includeStory3ToolbarBinding.getClass();
                Story3Colors.BackgroundColors backgroundColors2 = Story3Colors.BackgroundColors.INSTANCE;
                View rootLayout = includeStory3ToolbarBinding.root;
                Context context2 = rootLayout.getContext();
                backgroundColors2.getClass();
                int backgroundColor2 = Story3Colors.BackgroundColors.color(context2, colorTheme3);
                int textColorOn2 = Story3Colors.BackgroundColors.contentColor(colorTheme3);
                // Read once and reused, so the background shape and the text treatment below
                // always follow the same answer.
                boolean colorful = colorTheme3.isColorful();
                if (colorful) {
                    // Colourful themes get 14dp of extra bottom padding, which is where the
                    // background fades out.
                    int t = DimenUtils.dpToPx(14);
                    int paddingLeft = rootLayout.getPaddingLeft();
                    int paddingTop = rootLayout.getPaddingTop();
                    int paddingRight = rootLayout.getPaddingRight();
                    rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, t);
                    // Five evenly spaced gradient stops at 0, 25, 50, 75 and 100% of the height:
                    // solid background down to 75%, then a fade to colour 0, fully transparent, at
                    // the bottom edge. On a toolbar 56dp tall, for example, the fade covers the
                    // last 14dp.
                    int[] iArr = new int[5];
                    iArr[0] = backgroundColor2;
                    iArr[1] = backgroundColor2;
                    iArr[2] = backgroundColor2;
                    iArr[3] = backgroundColor2;
                    iArr[4] = 0;
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr);
                    rootLayout.setBackground(gradientDrawable);
                } else {
                    int paddingLeft2 = rootLayout.getPaddingLeft();
                    int paddingTop2 = rootLayout.getPaddingTop();
                    int paddingRight2 = rootLayout.getPaddingRight();
                    // Plain themes reset the bottom padding to 0 and use a flat colour, undoing
                    // the colourful layout if the theme switched.
                    rootLayout.setPadding(paddingLeft2, paddingTop2, paddingRight2, 0);
                    rootLayout.setBackgroundColor(backgroundColor2);
                }
                TextView titleView = includeStory3ToolbarBinding.titleView;
                TextView subtitleView = includeStory3ToolbarBinding.subtitleView;
                if (colorful) {
                    // Over a colourful background the text keeps the full content colour and gets
                    // a shadow of radius 1 in the inverse content colour, outlining it against the
                    // background.
                    titleView.setTextColor(textColorOn2);
                    titleView.setShadowLayer(1.0f, 0.0f, 0.0f, Story3Colors.BackgroundColors.inverseContentColor(colorTheme3));
                    subtitleView.setTextColor(textColorOn2);
                    subtitleView.setShadowLayer(1.0f, 0.0f, 0.0f, Story3Colors.BackgroundColors.inverseContentColor(colorTheme3));
                } else {
                    // Plain themes dim the title to 229/255 and the subtitle to 102/255 alpha.
                    // Shadow colour 0 is fully transparent, which clears any shadow left over from
                    // a colourful theme.
                    titleView.setTextColor(ColorUtils.setAlphaComponent(textColorOn2, 229));
                    titleView.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
                    subtitleView.setTextColor(ColorUtils.setAlphaComponent(textColorOn2, 102));
                    subtitleView.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
                }
                ImageViewCompat.setImageTintList(includeStory3ToolbarBinding.arrowView, ColorStateList.valueOf(textColorOn2));
                AppCompatImageView closeView2 = includeStory3ToolbarBinding.closeView;
                Drawable drawable4 = ContextCompat.getDrawable(rootLayout.getContext(), R.drawable.theme_bg_button_borderless_icon);
                closeView2.setBackground(drawable4);
                AppCompatImageView shareView = includeStory3ToolbarBinding.shareView;
                Drawable drawable5 = ContextCompat.getDrawable(rootLayout.getContext(), R.drawable.theme_bg_button_borderless_icon);
                shareView.setBackground(drawable5);
                AppCompatImageView moreView2 = includeStory3ToolbarBinding.moreView;
                Drawable drawable6 = ContextCompat.getDrawable(rootLayout.getContext(), R.drawable.theme_bg_button_borderless_icon);
                moreView2.setBackground(drawable6);
                AppCompatImageView subscribeView = includeStory3ToolbarBinding.subscribeView;
                Drawable drawable7 = ContextCompat.getDrawable(rootLayout.getContext(), R.drawable.theme_bg_button_borderless_icon);
                subscribeView.setBackground(drawable7);
                // One ColorStateList serves all four icon tints; a ColorStateList is immutable, so
                // a single instance can be shared.
                valueOf = ColorStateList.valueOf(textColorOn2);
                ImageViewCompat.setImageTintList(closeView2, valueOf);
                ImageViewCompat.setImageTintList(subscribeView, valueOf);
                ImageViewCompat.setImageTintList(shareView, valueOf);
                ImageViewCompat.setImageTintList(moreView2, valueOf);
                return Unit.INSTANCE;
            case 2:
                IncludeStory3ReaderBottomSettingColorStyleBinding includeStory3ReaderBottomSettingColorStyleBinding = (IncludeStory3ReaderBottomSettingColorStyleBinding) obj;
                includeStory3ReaderBottomSettingColorStyleBinding.getClass();
                View defaultCheckView = includeStory3ReaderBottomSettingColorStyleBinding.colorThemeDefaultCheckView;
                // Exactly one check view is VISIBLE (0), the one matching the current style, and
                // the rest are GONE (8). A style other than these five leaves all five gone.
                Story3ColorStyle story3ColorStyle = colorTheme3.getStyle();
                defaultCheckView.setVisibility(story3ColorStyle == Story3ColorStyle.DEFAULT ? 0 : 8);
                View whiteCheckView = includeStory3ReaderBottomSettingColorStyleBinding.colorThemeWhiteCheckView;
                whiteCheckView.setVisibility(story3ColorStyle == Story3ColorStyle.WHITE ? 0 : 8);
                View yellowCheckView = includeStory3ReaderBottomSettingColorStyleBinding.colorThemeYellowCheckView;
                yellowCheckView.setVisibility(story3ColorStyle == Story3ColorStyle.YELLOW ? 0 : 8);
                View greenCheckView = includeStory3ReaderBottomSettingColorStyleBinding.colorThemeGreenCheckView;
                greenCheckView.setVisibility(story3ColorStyle == Story3ColorStyle.GREEN ? 0 : 8);
                View imageCheckView = includeStory3ReaderBottomSettingColorStyleBinding.colorThemeImageCheckView;
                // i already holds 0 from its declaration, so for IMAGE the check stays visible.
                if (story3ColorStyle != Story3ColorStyle.IMAGE) {
                    i = 8;
                }
                imageCheckView.setVisibility(i);
                return Unit.INSTANCE;
            case 3:
                IncludeStory3ReaderBottomSettingReadModeBinding includeStory3ReaderBottomSettingReadModeBinding = (IncludeStory3ReaderBottomSettingReadModeBinding) obj;
                includeStory3ReaderBottomSettingReadModeBinding.getClass();
                View rootView3 = includeStory3ReaderBottomSettingReadModeBinding.root;
                Context context3 = rootView3.getContext();
                View readModeLineView = includeStory3ReaderBottomSettingReadModeBinding.readModeLineView;
                // Divider and card colours come from resources resolved through the panel's own
                // context on each call.
                readModeLineView.setBackgroundColor(ContextCompat.getColor(context3, R.color.fade_black_20_daynight));
                CardRelativeLayout storyReadModeLayout = includeStory3ReaderBottomSettingReadModeBinding.storyReadModeLayout;
                // (colour resource, no pressed or stroke colour)
                storyReadModeLayout.setCardColors(R.color.fade_black_5_daynight, null, null);
                CardFrameLayout readModeIndicatorView = includeStory3ReaderBottomSettingReadModeBinding.readModeIndicatorView;
                // indicatorColor was declared in case 1 with the UNSET value, which is overwritten
                // here.
                if (colorTheme3.isNightUiActive()) {
                    indicatorColor = ContextCompat.getColor(context3, li.etc.skycommons.R.color.fade_white_10);
                } else {
                    Story3Colors.SurfaceColors surfaceColors = Story3Colors.SurfaceColors.INSTANCE;
                    surfaceColors.getClass();
                    indicatorColor = Story3Colors.SurfaceColors.color(context3, colorTheme3);
                }
                // (colour int, no pressed or stroke colour)
                readModeIndicatorView.applyCardColors(indicatorColor, null, null);
                return Unit.INSTANCE;
            // Also reached for any id above 3. This mirrors case 1.
            default:
                IncludeStory3UgcPreviewToolbarBinding includeStory3UgcPreviewToolbarBinding = (IncludeStory3UgcPreviewToolbarBinding) obj;
                includeStory3UgcPreviewToolbarBinding.getClass();
                Story3Colors.BackgroundColors backgroundColors3 = Story3Colors.BackgroundColors.INSTANCE;
                View rootLayout2 = includeStory3UgcPreviewToolbarBinding.root;
                Context context4 = rootLayout2.getContext();
                backgroundColors3.getClass();
                int backgroundColor3 = Story3Colors.BackgroundColors.color(context4, colorTheme3);
                int textColorOn3 = Story3Colors.BackgroundColors.contentColor(colorTheme3);
                boolean previewColorful = colorTheme3.isColorful();
                // Same colourful layout as case 1: 14dp bottom padding and a gradient that is
                // solid down to 75% and fades to transparent over the last quarter.
                if (previewColorful) {
                    int t2 = DimenUtils.dpToPx(14);
                    int paddingLeft3 = rootLayout2.getPaddingLeft();
                    int paddingTop3 = rootLayout2.getPaddingTop();
                    int paddingRight3 = rootLayout2.getPaddingRight();
                    rootLayout2.setPadding(paddingLeft3, paddingTop3, paddingRight3, t2);
                    int[] iArr2 = new int[5];
                    iArr2[0] = backgroundColor3;
                    iArr2[1] = backgroundColor3;
                    iArr2[2] = backgroundColor3;
                    iArr2[3] = backgroundColor3;
                    iArr2[4] = 0;
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr2);
                    rootLayout2.setBackground(gradientDrawable2);
                } else {
                    int paddingLeft4 = rootLayout2.getPaddingLeft();
                    int paddingTop4 = rootLayout2.getPaddingTop();
                    int paddingRight4 = rootLayout2.getPaddingRight();
                    rootLayout2.setPadding(paddingLeft4, paddingTop4, paddingRight4, 0);
                    rootLayout2.setBackgroundColor(backgroundColor3);
                }
                // The back icon gets the full content colour, unlike the more and close icons
                // below.
                AppCompatImageView backView = includeStory3UgcPreviewToolbarBinding.getBackView();
                valueOf = ColorStateList.valueOf(textColorOn3);
                ImageViewCompat.setImageTintList(backView, valueOf);
                TextView titleView2 = includeStory3UgcPreviewToolbarBinding.toolbarTitleView;
                TextView subtitleView2 = includeStory3UgcPreviewToolbarBinding.subtitleView;
                // The text treatment matches case 1: full colour with an inverse-colour shadow
                // when colourful, and 229 and 102 alpha with a transparent shadow otherwise.
                if (previewColorful) {
                    titleView2.setTextColor(textColorOn3);
                    titleView2.setShadowLayer(1.0f, 0.0f, 0.0f, Story3Colors.BackgroundColors.inverseContentColor(colorTheme3));
                    subtitleView2.setTextColor(textColorOn3);
                    subtitleView2.setShadowLayer(1.0f, 0.0f, 0.0f, Story3Colors.BackgroundColors.inverseContentColor(colorTheme3));
                } else {
                    titleView2.setTextColor(ColorUtils.setAlphaComponent(textColorOn3, 229));
                    titleView2.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
                    subtitleView2.setTextColor(ColorUtils.setAlphaComponent(textColorOn3, 102));
                    subtitleView2.setShadowLayer(1.0f, 0.0f, 0.0f, 0);
                }
                Drawable drawable8 = ContextCompat.getDrawable(rootLayout2.getContext(), R.drawable.theme_bg_button_borderless_icon);
                backView.setBackground(drawable8);
                AppCompatImageView moreView3 = includeStory3UgcPreviewToolbarBinding.moreView;
                Drawable drawable9 = ContextCompat.getDrawable(rootLayout2.getContext(), R.drawable.theme_bg_button_borderless_icon);
                moreView3.setBackground(drawable9);
                AppCompatImageView closeView3 = includeStory3UgcPreviewToolbarBinding.closeView;
                Drawable drawable10 = ContextCompat.getDrawable(rootLayout2.getContext(), R.drawable.theme_bg_button_borderless_icon);
                closeView3.setBackground(drawable10);
                // More and close are tinted at 204/255 alpha, about 80% of the content colour, a
                // step dimmer than the back icon.
                valueOf = ColorStateList.valueOf(ColorUtils.setAlphaComponent(textColorOn3, 204));
                ImageViewCompat.setImageTintList(moreView3, valueOf);
                ImageViewCompat.setImageTintList(closeView3, valueOf);
                return Unit.INSTANCE;
        }
    }
}
