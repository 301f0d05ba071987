/*
 * Copies the upload arguments into a new OssRequest, with domain becoming ipAddress and
 * fileSeqName becoming type. It then runs the request through OssClient.execute with a
 * DefaultRequestHandler and the true flag and returns that result directly.
 */
package unnamed;

public class OssUploader2 extends OssClient {

    public static OssClient.OssResult uploadFile(String endpoint, String accessKeyId, String accessKeySecret, String securityToken, String bucketName, String fileName, String domain, String fileSeqName, byte[] fileContent) {
        OssClient.OssRequest request = new OssClient.OssRequest();
        request.endpoint = endpoint;
        request.accessKeyId = accessKeyId;
        request.accessKeySecret = accessKeySecret;
        request.securityToken = securityToken;
        request.bucketName = bucketName;
        request.fileName = fileName;
        request.ipAddress = domain;
        request.type = fileSeqName;
        request.content = fileContent;
        return OssClient.execute(request, new DefaultRequestHandler(), true);
    }
}
