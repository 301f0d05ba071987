/*
 * Holds color, enabled and mode settings; all six colors start at 35, and enabled starts false.
 */
package app.media2;

public final class ShakeInfo {
  public int primaryColor, secondaryColor, accentColor;
  public int textColor;
  public int hintColor;
  public int borderColor;
  public boolean enabled = false;
  public int mode;
  {primaryColor = secondaryColor = accentColor = textColor = hintColor = borderColor = 35;}
}
