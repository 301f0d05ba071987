// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): a GET request.
package com.talnobex.okhttp.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }
}
