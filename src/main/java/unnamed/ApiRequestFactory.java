package unnamed;

public class ApiRequestFactory extends OssClient {
    /**
     * Packs the upload arguments into request parameters and runs them synchronously with the
     * default handler; the final false flag is passed as is.
     */
    public static OssClient.Result buildRequest(String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String objectKey, String contentType, byte[] data) {
        OssClient.RequestParams params = new OssClient.RequestParams();
        params.endpoint = endpoint;
        params.bucketName = bucketName;
        params.objectKey = objectKey;
        params.accessKeyId = accessKeyId;
        params.accessKeySecret = accessKeySecret;
        params.securityToken = securityToken;
        params.contentType = contentType;
        params.data = data;
        return OssClient.execute(params, new DefaultRequestHandler(), false);
    }
}
