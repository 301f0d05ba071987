/*
 * Click listener shared by two user-list view holders, with the branch picked by the mode byte.
 * Mode 0 passes the item's uuid to the callback, and any other mode passes the whole item.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexGivingUserViewHolder;
import com.velvoto.crucio.feature.ugc.cowriter.adapter.CoInvitee2ViewHolder;

import kotlin.jvm.functions.Function1;

public final
class UserClickListener implements View.OnClickListener {
    public final byte mode;
    public final Function1 callback;
    public final UserBean item;

    public UserClickListener(Function1 callback, UserBean item, byte mode) {
        this.mode = mode;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        byte mode = this.mode;
        UserBean item = this.item;
        Function1 callback = this.callback;
        switch (mode) {
            case 0: {
                CoInvitee2ViewHolder.Companion companion = CoInvitee2ViewHolder.Companion;
                // Unlike the default branch, this one calls callback without a null check, so mode
                // 0 expects a non-null callback.
                callback.invoke(item.getUuid());
                break;
            }
            default: {
                MilerexGivingUserViewHolder.Companion companion = MilerexGivingUserViewHolder.Companion;
                // A null callback makes the click do nothing in this mode.
                if (callback == null) {
                    break;
                }
                callback.invoke(item);
                break;
            }
        }
    }
}
