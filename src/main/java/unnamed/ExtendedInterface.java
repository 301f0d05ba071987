/*
 * Declares no members; implementing it means implementing BaseInterface.
 */
package unnamed;

public interface ExtendedInterface extends BaseInterface {
}
