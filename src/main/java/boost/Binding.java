/*
 * Holds a RoleBean and RoleCardBean pair with an optional Story tag. The three-argument
 * constructor delegates to the two-argument one and then sets the tag, which otherwise stays null.
 */
package boost;

import androidx.annotation.Nullable;

import app.data.story.Story;
import unnamed.RoleBean;
import role.RoleCardBean;

public class Binding {
    public RoleBean account;
    public RoleCardBean session;
    @Nullable
    public Story tag;

    @SuppressWarnings("unused")
    public Binding() {

    }

    public Binding(RoleBean account, RoleCardBean session) {
        this.account = account;
        this.session = session;
    }

    public Binding(RoleBean account, RoleCardBean session, @Nullable Story tag) {
        this(account, session);
        this.tag = tag;
    }
}
