/*
 * Holds integer identifiers named for strings as public static, non-final fields of a class with a
 * private constructor. Several names come in pairs: a base name and the same name ending in
 * _not_installed. The values rise in the same lexical order as the names.
 */
package li.etc.skyshare;

public final class R$string {
  public static int app_name = 2131886192;

  public static int app_not_installed = 2131886193;

  public static int douyin = 2131886571;

  public static int douyin_not_installed = 2131886572;

  public static int kuaishou = 2131887060;

  public static int kuaishou_not_installed = 2131887061;

  public static int qq = 2131887876;

  public static int qq_not_installed = 2131887878;

  public static int qq_not_support_pay = 2131887879;

  public static int qzone = 2131887882;

  public static int share_loading_message = 2131888156;

  public static int weibo = 2131888508;

  public static int weibo_not_installed = 2131888509;

  public static int weixin = 2131888510;

  public static int weixin_not_installed = 2131888512;

  public static int weixin_timeline = 2131888513;

  public static int xiaohongshu = 2131888517;

  public static int xiaohongshu_not_installed = 2131888518;

  private R$string() {
  }
}
