/*
 * Click listener for the fan image view holder that passes the bound user's uuid to the callbacks'
 * onBind function.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussFanImageViewHolder;

import kotlin.jvm.functions.Function1;

public final class FanImageClickListener implements View.OnClickListener {
    /**
     * Both switch branches run identical code, so type does not change behaviour.
     */
    public final byte type;
    public final ViewHolderCallbacks callbacks;
    public final UserBean user;

    public FanImageClickListener(ViewHolderCallbacks viewholdercallbacks, UserBean userbean, byte b) {
        this.type = b;
        this.callbacks = viewholdercallbacks;
        this.user = userbean;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                DiscussFanImageViewHolder.Companion companion = DiscussFanImageViewHolder.Companion;
                // Null callbacks or a null onBind make the click a no-op. The user's uuid is read
                // without a null check, so the user must be non-null.
                if (this.callbacks != null) {
                    Function1 function = this.callbacks.getOnBind();
                    if (function != null) {
                        function.invoke(this.user.getUuid());
                    }
                }
                return;
            }
            default: {
                DiscussFanImageViewHolder.Companion companion = DiscussFanImageViewHolder.Companion;
                if (this.callbacks != null) {
                    Function1 function = this.callbacks.getOnBind();
                    if (function != null) {
                        function.invoke(this.user.getUuid());
                    }
                }
                return;
            }
        }
    }
}
