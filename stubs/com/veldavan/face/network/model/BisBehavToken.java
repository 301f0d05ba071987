// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the token part of the behaviour log
// (fields as the log's keys).
package com.veldavan.face.network.model;

public class BisBehavToken {
    private String token;
    private String sampleMode;
    private String type;
    private String apdidToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSampleMode() {
        return sampleMode;
    }

    public void setSampleMode(String sampleMode) {
        this.sampleMode = sampleMode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApdidToken() {
        return apdidToken;
    }

    public void setApdidToken(String apdidToken) {
        this.apdidToken = apdidToken;
    }
}
