package unnamed;

/**
 * Told how a verify task ended: success, a failed validation, a server or other error, or that
 * another verify step follows.
 */
public interface VerifyListener {
    void onSuccess();

    void onValidateFail(String code, String message, String data);

    void onServerError(String code, String message);

    void onError(String code, String message);

    void onNextVerify(int code, String data);
}
