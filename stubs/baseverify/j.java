// Stand-in for the face-verification SDK's protocol request callback (package baseverify, not served by any
// registry): what the SDK reports when it fetches the verification protocol.
package baseverify;

public interface j {
    void onError(String code, String message);

    void onServerError(String status, String message);

    void onSuccess(String protocol, String extParams, String wish);
}
