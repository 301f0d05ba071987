/*
 * Fills an OssClient request with the endpoint, credentials and security token, the bucket and
 * object key, the content type and the bytes. It then passes the request to OssClient.execute with
 * a new DefaultRequestHandler and returns that call's result.
 */
package unnamed;

public class ApiRequestFactory extends OssClient {
    public static OssClient.OssResult buildRequest(String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String objectKey, String contentType, byte[] data) {
        OssClient.OssRequest params = new OssClient.OssRequest();
        params.endpoint = endpoint;
        params.bucketName = bucketName;
        // The object key is stored in the request's fileName field.
        params.fileName = objectKey;
        params.accessKeyId = accessKeyId;
        params.accessKeySecret = accessKeySecret;
        params.securityToken = securityToken;
        params.type = contentType;
        params.content = data;
        return OssClient.execute(params, new DefaultRequestHandler(), false);
    }
}
