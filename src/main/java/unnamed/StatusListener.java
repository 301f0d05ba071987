/*
 * Callback set for a user operation, covering a message, finish, success with a user, and failure.
 */
package unnamed;

public interface StatusListener {
    void onMessage(String str);

    void onFinish();

    void onSuccess(UserBean userBean);

    void onFailure(String str);
}
