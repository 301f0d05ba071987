/*
 * Empty marker interface that declares no methods.
 */
package app.media2;

public interface Token {}
