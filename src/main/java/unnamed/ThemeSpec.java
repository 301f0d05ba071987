/*
 * Interface declaring nothing beyond what it inherits from ServiceBundle.
 */
package unnamed;

public interface ThemeSpec extends ServiceBundle {
}
