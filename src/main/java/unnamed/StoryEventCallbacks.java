/*
 * Joins four callback interfaces into one type without adding members.
 */
package unnamed;

public interface StoryEventCallbacks extends ItemCallbacks, ActionCallbacks, StateCallbacks, ContentCallbacks {

}
