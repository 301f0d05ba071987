/*
 * Gives the header image view a rounded-rectangle outline the size of the image, using the header
 * component's horizontal padding as the corner radius.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailHeaderComponent;

public final class RoundedImageOutlineProvider extends ViewOutlineProvider {
    public final AIIFDetailHeaderComponent $headerComponent;
    public final SimpleDraweeView $imageView;

    public RoundedImageOutlineProvider(SimpleDraweeView simpleDraweeView, AIIFDetailHeaderComponent aIIFDetailHeaderComponent) {
        this.$imageView = simpleDraweeView;
        this.$headerComponent = aIIFDetailHeaderComponent;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // Sizes are read each time the outline is requested, so a 300 by 200 image with padding 16
        // gets the rectangle 0,0,300,200 with radius 16.
        outline.setRoundRect(0, 0, this.$imageView.getWidth(), this.$imageView.getHeight(), this.$headerComponent.getHorizontalPadding());
    }
}
