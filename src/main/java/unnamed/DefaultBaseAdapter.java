/*
 * Final subclass of PayUtilBase that declares nothing beyond what it inherits.
 */
package unnamed;

public final class DefaultBaseAdapter extends PayUtilBase {

}
