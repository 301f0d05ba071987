/*
 * Joins UserNavigator and DetailViewsProvider into one type with no members of its own.
 */
package unnamed;

public interface CommentPageCallback extends UserNavigator, DetailViewsProvider {
}
