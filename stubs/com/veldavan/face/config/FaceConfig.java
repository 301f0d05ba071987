// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the app's customisation of the face page (none is given in this build, so the defaults apply).
package com.veldavan.face.config;

import android.content.Context;

public class FaceConfig {
    // Icons: no custom icon (Base64 or file path) is given, so the layout's own icon stays.
    public String getAuthDegradeFailIconBase64() {
        return null;
    }

    public String getDegradeWarningIconPath() {
        return null;
    }

    public String getDegradeCloseIconBase64() {
        return null;
    }

    public String getDegradeCloseIconPath() {
        return null;
    }

    // Colors taking a color resource as the default: the resource's color.
    public int getDegradeTitleColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getDegradeDescriptionColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getDegradeCertifyBtnTextColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getDegradeExitBtnTextColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getDegradeExitBtnBorderColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getBottomSheetTitleColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getBottomSheetDescriptionColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getBottomSheetConfirmBtnTextColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getBottomSheetCancelBtnBorderColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    public int getBottomSheetCancelBtnTextColor(Context context, int defaultColorRes) {
        return defaultColor(context, defaultColorRes);
    }

    // Button backgrounds take the theme color itself as the default.
    public int getDegradeCertifyBtnBgColor(Context context, int defaultColor) {
        return defaultColor;
    }

    public int getBottomSheetConfirmBtnBgColor(Context context, int defaultColor) {
        return defaultColor;
    }

    private static int defaultColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
