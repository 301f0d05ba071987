package com.alipay.alipaysecuritysdk.rds.v2.model;

/**
 * One node of the behaviour report; buildJsonNode gives its JSON form (an object or an array,
 * as the subclass chooses).
 */
public abstract class BaseNodeModel {
    public abstract Object buildJsonNode();
}
