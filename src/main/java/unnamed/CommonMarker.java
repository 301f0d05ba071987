/*
 * A marker interface with no members of its own, so its implementers are typed as BaseEvent as
 * well.
 */
package unnamed;

public interface CommonMarker extends BaseEvent {
}
