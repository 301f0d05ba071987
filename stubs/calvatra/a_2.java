// Stand-in for the face-verification SDK's network callback (package calvatra, not served by any registry):
// how a request to the identity server reports its answer (code, body, request tag, url).
package calvatra;

public interface a_2 {
    void onError(int code, String message, Object tag, String url);

    void onSuccess(int code, String body, Object tag, String url);
}
