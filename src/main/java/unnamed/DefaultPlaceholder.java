/*
 * Implements PlaceholderProvider with an empty body and adds no members.
 */
package unnamed;

public class DefaultPlaceholder implements PlaceholderProvider {
}
