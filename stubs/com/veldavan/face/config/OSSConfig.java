// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): where the SDK would upload its files
// (fields as the protocol's keys; nothing is uploaded in this build).
package com.veldavan.face.config;

public class OSSConfig {
    public String BucketName;
    public String OssEndPoint;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public OssDomain ossDomain;
    public String ossIpAddress;
    public String backupOssIpAddress;
    public String backupBucketName;
    public String backupOssEndPoint;
    public String FileNamePrefix;
    public String chameleonFileNamePrefix;
    public boolean useOSSAsPossible;
}
