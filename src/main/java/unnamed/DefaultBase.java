/*
 * Concrete, empty final subclass of BaseComponent that adds no state or behavior.
 */
package unnamed;

public final class DefaultBase extends BaseComponent {
}
