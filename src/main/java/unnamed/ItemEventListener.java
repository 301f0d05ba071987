/*
 * Lets implementers receive a ReaderBlock.FooterAd; the default onEvent does nothing.
 */
package unnamed;

public interface ItemEventListener {
    default void onEvent(ReaderBlock.FooterAd footerAd) {
    }
}
