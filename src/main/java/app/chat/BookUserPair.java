/*
 * Holds a CharacterInfo together with an optional UserProfile as one value; the empty constructor
 * leaves both fields null until they are assigned.
 */
package app.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.CharacterInfo;
import app.user.UserProfile;

public class BookUserPair {

    public CharacterInfo accountInfo;
    @Nullable public UserProfile userInfo;

    public BookUserPair() {
    }

    public BookUserPair(@NonNull CharacterInfo accountInfo, @Nullable UserProfile userInfo) {
        this.accountInfo = accountInfo;
        this.userInfo = userInfo;
    }
}
