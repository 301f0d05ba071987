/*
 * Holds integer identifiers named after colors as public static fields of a class that cannot be
 * instantiated, so they are read as R$color.black and the like. The fields are not final, so
 * callers read the current field value at run time rather than a constant copied into them when
 * they are compiled.
 */
package li.etc.skycommons;

public final class R$color {
  public static int black = 2131099735;

  public static int fade_black_10 = 2131099868;

  public static int fade_black_20 = 2131099872;

  public static int fade_black_30 = 2131099874;

  public static int fade_black_40 = 2131099878;

  /**
   * The values rise in the same lexical order as the names, which is why fade_black_5 falls
   * between fade_black_40 and fade_black_50 rather than first in its group.
   */
  public static int fade_black_5 = 2131099880;

  public static int fade_black_50 = 2131099881;

  public static int fade_black_60 = 2131099885;

  public static int fade_black_70 = 2131099887;

  public static int fade_black_80 = 2131099888;

  public static int fade_black_90 = 2131099890;

  public static int fade_black_95 = 2131099892;

  public static int fade_white_10 = 2131099893;

  public static int fade_white_20 = 2131099898;

  public static int fade_white_30 = 2131099900;

  public static int fade_white_40 = 2131099903;

  public static int fade_white_5 = 2131099905;

  public static int fade_white_50 = 2131099906;

  public static int fade_white_60 = 2131099910;

  public static int fade_white_70 = 2131099912;

  public static int fade_white_80 = 2131099913;

  public static int fade_white_90 = 2131099915;

  public static int fade_white_95 = 2131099917;

  public static int grey_100 = 2131099943;

  public static int grey_200 = 2131099944;

  public static int grey_300 = 2131099945;

  public static int grey_400 = 2131099946;

  public static int grey_50 = 2131099947;

  public static int grey_500 = 2131099948;

  public static int grey_600 = 2131099949;

  public static int grey_700 = 2131099950;

  public static int grey_800 = 2131099951;

  public static int grey_850 = 2131099952;

  public static int grey_900 = 2131099953;

  public static int white = 2131101162;

  private R$color() {
  }
}
