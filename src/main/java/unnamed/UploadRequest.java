package unnamed;

import java.util.HashMap;

/**
 * The data of one pass statistics request: its query parameters, handed to PassHttpParamDTO as
 * the request body.
 */
public class UploadRequest {
    public final HashMap<String, String> params = new HashMap<>();
}
