/*
 * Fastjson bean with a collection id, an extra string and a gotoDetailWhenFinished flag that is
 * false when absent.
 */
package com.velvoto.crucio.jsbridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

/*
* 合集的参数
* */
public class UgcCollectionParams {
    @JSONField(name = "ugcCollectionId")
    public String ugcCollectionId;
    @JSONField(name = "gotoDetailWhenFinished")
    public boolean gotoDetailWhenFinished;
    @JSONField(name = "extra")
    public String extra;

}
