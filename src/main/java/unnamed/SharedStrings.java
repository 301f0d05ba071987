/*
 * Keeps one mutable static string, shared by all code in the process, that stays null until
 * something assigns it.
 */
package unnamed;

public class SharedStrings {
    public static String value;
}
