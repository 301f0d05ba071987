/*
 * Abstract base that gives subclasses a public, mutable title field, which is null until something
 * assigns it.
 */
package unnamed;

public abstract class NamedBase {

    public String title;

}
