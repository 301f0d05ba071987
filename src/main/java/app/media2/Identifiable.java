/*
 * Exposes a string identifier through getId.
 */
package app.media2;

public interface Identifiable
{
	String getId();
}
