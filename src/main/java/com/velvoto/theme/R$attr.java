/*
 * Holds int ids for two attributes; both values reappear inside the R$styleable arrays.
 */
package com.velvoto.theme;

public final class R$attr {
  public static int btn_style = 2130968793;
  public static int loading_view_size = 2130969766;
  
  private R$attr() {}
}
