/*
 * Formats a message with String.format and passes the result to a static logger that can be
 * replaced.
 */
package unnamed;

public abstract class LogHelper {
  public static StringCallback2 logger = new DefaultStringCallback();

  public static void log(String format, Object... args) {
    logger.onValue(String.format(format, args));
  }
}
