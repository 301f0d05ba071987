/*
 * Holds integer identifiers named after spacing sizes as public static, non-final fields of a
 * class whose private constructor blocks instances. The values rise in the same lexical order as
 * the names.
 */
package li.etc.skycommons;

public final class R$dimen {
  public static int mtrl_space_12 = 2131166696;

  public static int mtrl_space_16 = 2131166697;

  public static int mtrl_space_24 = 2131166698;

  public static int mtrl_space_36 = 2131166699;

  public static int mtrl_space_4 = 2131166700;

  public static int mtrl_space_48 = 2131166701;

  public static int mtrl_space_56 = 2131166702;

  public static int mtrl_space_6 = 2131166703;

  public static int mtrl_space_64 = 2131166704;

  public static int mtrl_space_72 = 2131166705;

  public static int mtrl_space_8 = 2131166706;

  private R$dimen() {
  }
}
