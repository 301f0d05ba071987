/*
 * Click listener that reports a discovery category's name through a MultiActionFunction. The kind
 * byte selects a switch branch, but both branches do the same thing: read
 * DiscoveryTagViewHolder.Companion and invoke the callback with item.getName(). Every kind value
 * therefore produces the same click behavior, and the name is read at click time rather than at
 * construction.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagViewHolder;

public final class DiscoveryTagClickListener implements View.OnClickListener {
    public final byte kind;
    public final MultiActionFunction callback;
    public final DiscoveryCategoryBean item;

    public DiscoveryTagClickListener(MultiActionFunction callback, DiscoveryCategoryBean discoveryCategoryBean, byte b) {
        this.kind = b;
        this.callback = callback;
        this.item = discoveryCategoryBean;
    }


    @Override
    public final void onClick(View view) {
        MultiActionFunction multiActionFunction = this.callback;
        DiscoveryCategoryBean discoveryCategoryBean = this.item;
        switch(this.kind) {
            case 0: {
                DiscoveryTagViewHolder.Companion companion = DiscoveryTagViewHolder.Companion;
                multiActionFunction.invoke(discoveryCategoryBean.getName());
                return;
            }
            default: {
                DiscoveryTagViewHolder.Companion companion = DiscoveryTagViewHolder.Companion;
                multiActionFunction.invoke(discoveryCategoryBean.getName());
                return;
            }
        }
    }
}
