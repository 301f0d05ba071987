// Stand-in for the face-verification SDK's upload client (its own wrapper around the Aliyun OSS client, not served
// by any registry): no upload is possible in this build, so every upload fails with "not available".
package unnamed;

public class OssClient {
    private static final String NOT_AVAILABLE = "not available";

    /** One file to upload: where to, with which credentials, and its bytes. */
    public static class OssRequest {
        public String endpoint;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String bucketName;
        public String fileName;
        /** Fixed IP of the endpoint, empty for the domain itself. */
        public String ipAddress;
        public String type;
        public byte[] content;
    }

    /** How an upload ended. */
    public static class OssResult {
        public boolean success;
        public String message;
    }

    /** Progress handler used when the caller has no task to report to: it keeps nothing. */
    public static class DefaultRequestHandler implements ProcessCallback {
        @Override
        public void onBatch(String name, int keyPart, int state, String[] keyValuePairs) {
        }

        @Override
        public void onUpdate(int keyPart, String contentType, String key, String value) {
        }

        @Override
        public boolean onQuery(int keyPart, String contentType, String key, String value, String headerGlob) {
            return false;
        }

        @Override
        public void onBatchEnd(String[] globs) {
        }
    }

    /** Uploads the request's bytes; here: fails with "not available" and tells the handler nothing. */
    public static OssResult execute(OssRequest request, ProcessCallback handler, boolean useIpAddress) {
        OssResult result = new OssResult();
        result.success = false;
        result.message = NOT_AVAILABLE;
        return result;
    }
}
