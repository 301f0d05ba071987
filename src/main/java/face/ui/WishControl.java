/*
 * A control that takes one callback, through which it reads wish text, wish and voice settings,
 * toggles voice and reports that the wish finished.
 */
package face.ui;

import com.veldavan.face.config.VoiceConfig;
import com.veldavan.face.config.WishConfig;

public interface WishControl {
  void setWishControlCallback(Callback callback);

  public interface Callback {
    WishConfig getWishConfig();
    String getWishText();
    VoiceConfig getVoiceConfig();
    void setVoiceEnabled(final boolean enabled);
    void onWishFinished();
  }
}
