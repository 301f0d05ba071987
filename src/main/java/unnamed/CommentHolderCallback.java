/*
 * Joins UserNavigator and DetailViewsProvider into one interface type that declares no members of
 * its own.
 */
package unnamed;

public interface CommentHolderCallback extends UserNavigator, DetailViewsProvider {}
