/*
 * Empty generic class with a type parameter and no members.
 */
package app.media2;

public final class TypeHolder<T> { }
