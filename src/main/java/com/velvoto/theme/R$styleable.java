/*
 * Holds attribute-id arrays of the kind obtainStyledAttributes takes, together with index
 * constants into them; for example LoadingView_loading_view_size is 1, and LoadingView[1] equals
 * R$attr.loading_view_size.
 */
package com.velvoto.theme;

public final class R$styleable {
  public static int AppStyleButton_btn_style = 0;

  public static int LoadingView_android_color = 0;

  public static int LoadingView_loading_view_size = 1;

  public static int[] AppStyleButton = {2130968793};

  public static int[] LoadingView = {16843173, 2130969766};

  private R$styleable() {
  }
}
