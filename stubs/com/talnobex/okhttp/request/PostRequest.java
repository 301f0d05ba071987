// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): a POST request with a byte body.
package com.talnobex.okhttp.request;

public class PostRequest extends BaseRequest<PostRequest> {
    private byte[] body;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upBytes(byte[] body) {
        this.body = body;
        return this;
    }
}
