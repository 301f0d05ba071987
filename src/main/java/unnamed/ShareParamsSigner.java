package unnamed;

import java.security.NoSuchAlgorithmException;

/**
 * The share SDK's request signer that CallbackAdapter2 is handed for the share token check: fills
 * the request form with the SDK's parameters and their MD5 sign. The share SDK (not rebuilt) hands
 * its own in; nothing in the tree builds that request.
 */
public interface ShareParamsSigner {
    void fillParams(java.util.HashMap<Object, Object> params) throws NoSuchAlgorithmException;
}
