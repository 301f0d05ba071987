package com.lorradex.exempt;

import com.lorradex.model.PredictionResult;

/**
 * ExemptionApi接口，定义预测结果的监听器。
 */
public interface ExemptionApi {

    /**
     *  ExemptionApi 的监听器，用于接收预测结果。
     */
    interface Listener {
        /**
         * 回调方法，用于通知监听器预测结果。
         *
         * @param result 预测结果，封装了预测相关的数据。
         */
        void onResult(PredictionResult result);
    }
}
