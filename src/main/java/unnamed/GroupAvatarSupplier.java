/*
 * Creates a new GroupAvatarLoader controller on each get from the stored avatar list and size. The
 * constructor keeps the list by reference without copying it, so edits made before a call are what
 * that call passes on.
 */
package unnamed;

import com.velvoto.crucio.base.tools.media.GroupAvatarLoader$setGroupAvatars$controller$1$1;

import java.util.ArrayList;

public final class GroupAvatarSupplier implements Supplier2 {
    public final ArrayList avatars;
    public final int avatarSize;

    public GroupAvatarSupplier(ArrayList avatars, int avatarSize) {
        this.avatars = avatars;
        this.avatarSize = avatarSize;
    }

    @Override
    public final Object get() {
        ArrayList arrayList = this.avatars;
        return new GroupAvatarLoader$setGroupAvatars$controller$1$1(arrayList, this.avatarSize);
    }
}
