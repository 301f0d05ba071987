package unnamed;

import android.view.View;

/**
 * Interaction events of a native ad whose views were registered with
 * {@link NativeAdInfo#registerViewForInteraction}: a click on a click view, a click on a creative
 * view, and the exposure. Each defaults to doing nothing, so a listener handles only what it needs.
 */
public interface AdInteractionListener {
    default void onAdClicked(View view, NativeAdInfo ad) {
    }

    default void onAdCreativeClick(View view, NativeAdInfo ad) {
    }

    default void onAdShow(NativeAdInfo ad) {
    }
}
