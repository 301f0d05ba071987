package com.lorradex.model;

import com.lorradex.bridge3.MessageInfo;

import org.json.JSONObject;

/**
 * One exemption prediction handed to ExemptionApi.Listener: an error code (0 unless set), the
 * request parameters sent, and on success the response, strategy, pass flag and cost time.
 */
public class PredictionResult {

	public int code;
	public JSONObject requestParams;
	public boolean needPass;
	public JSONObject response;
	public MessageInfo strategy;
	public long costTime;

	public void setCode (int code) {
		this.code = code;
	}

	public void setRequestParams (JSONObject requestParams) {
		this.requestParams = requestParams;
	}

	public void setNeedPass (boolean needPass) {
		this.needPass = needPass;
	}

	public void setResponse (JSONObject response) {
		this.response = response;
	}

	public void setStrategy (MessageInfo strategy) {
		this.strategy = strategy;
	}

	public void setCostTime (long costTime) {
		this.costTime = costTime;
	}
}
