package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment;

/**
 * Sort tabs of the story3 fan-image page: 0 selects "role_image_hot", any other value
 * "role_image_latest" (the two sort types the page's view model pages by).
 */
public final class SortTabClickListener implements View.OnClickListener {
    public final Story3FanImageFragment fragment;
    public final byte type;

    public SortTabClickListener(Story3FanImageFragment fragment, byte type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.getFanImageViewModel().getSortType().setValue("role_image_hot");
                return;
            default:
                this.fragment.getFanImageViewModel().getSortType().setValue("role_image_latest");
                return;
        }
    }
}
