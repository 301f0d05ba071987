/*
 * Lets a caller give a WishControlCallback to the implementing object.
 */
package unnamed;

public interface WishControlCallbackHolder {
    void setWishControlCallback(WishControlCallback wishControlCallback);


}
