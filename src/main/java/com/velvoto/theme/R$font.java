/*
 * Holds int ids for two font resources, number and number_bold.
 */
package com.velvoto.theme;

public final class R$font {
  public static int number = 2131296256;
  public static int number_bold = 2131296257;
  
  private R$font() {}
}
