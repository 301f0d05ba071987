/*
 * A POST request whose URL is fixed at construction and whose body comes from a string; without a
 * tag argument the tag is "@hpr".
 */
package com.talnobex.qy.network;

public class PostRequest2 extends HttpRequest {

    public String url;

    public PostRequest2(String url, String body, String tag) {
        super();
        method = "POST";
        this.url = url;
        this.tag = tag;
        setBody(body);
    }

    public PostRequest2(String url, String body) {
        this(url, body, "@hpr");
    }

    @Override
    public String getUrl() {
        return this.url;
    }

}
