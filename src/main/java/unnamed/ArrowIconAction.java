/*
 * A no-argument action that sets the arrow-up drawable as the icon of the button it was built
 * with. The result is Unit.INSTANCE, as Function0 callers expect from a Kotlin Unit lambda.
 */
package unnamed;

import com.velvoto.theme.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.button.SkyStateButton;

public final class ArrowIconAction implements Function0 {
  public final byte classId;
  public final SkyStateButton button;

  public ArrowIconAction(SkyStateButton skyStateButton, byte b) {
    this.classId = b;
    this.button = skyStateButton;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // Both branches set the same drawable, so the button ends up the same whatever classId holds.
    switch (this.classId) {
      case 0: {
        SkyStateButton skyStateButton = this.button;
        int iconRes = R.drawable.ic_v5_arrow_up;
        skyStateButton.setIcon(iconRes);
        return Unit.INSTANCE;
      }
      default: {
        SkyStateButton skyStateButton = this.button;
        int iconRes = R.drawable.ic_v5_arrow_up;
        skyStateButton.setIcon(iconRes);
        return Unit.INSTANCE;
      }
    }
  }
}
