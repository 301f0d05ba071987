/*
 * Outcome of a submit, with a success flag, failure description and story uuid, plus two factories
 * that build failed results on the client.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

public class UgcSubmitResult {
    @JSONField(name = "submit_success")
    public boolean submitSuccess;
    @JSONField(name = "failure_desc")
    public String failureDesc;
    @JSONField(name = "ugc_story_uuid")
    public String ugcStoryUuid;

    /**
     * Builds a failed result with a fixed failure text; ugcStoryUuid stays null.
     */
    public static UgcSubmitResult createUninitialized() {
        UgcSubmitResult ugcSubmitResult = new UgcSubmitResult();
        ugcSubmitResult.submitSuccess = false;
        ugcSubmitResult.failureDesc = "未初始化";
        return ugcSubmitResult;
    }

    /**
     * Works like createUninitialized but stores the caller's text exactly as given.
     */
    public static UgcSubmitResult createFailure(String failureDesc) {
        UgcSubmitResult ugcSubmitResult = new UgcSubmitResult();
        ugcSubmitResult.submitSuccess = false;
        ugcSubmitResult.failureDesc = failureDesc;
        return ugcSubmitResult;
    }
}
