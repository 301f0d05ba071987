/*
 * Shows a payment dialog whose PayInfo is serialized to JSON with fastjson under the argument key
 * "bundle_pay", so it survives fragment recreation inside the arguments Bundle. onViewCreated
 * parses that back into a PayParams, builds a PayPresenter over the PayDelegate, binds the
 * delegate to the view and starts the presenter. Any parse failure or an empty channel list
 * dismisses the dialog instead. Cancel and completion arrive through PayDelegateCallback and both
 * close the dialog, while onDestroyView detaches the callback and stops the presenter if one was
 * created.
 */
package com.velvoto.crucio.ui.pay.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.velvoto.crucio.R;
import com.velvoto.crucio.data.pay.PayInfo;
import com.velvoto.crucio.ui.pay.PayDelegate;
import com.velvoto.crucio.ui.pay.PayParams;
import com.velvoto.crucio.ui.pay.PayPresenter;

import java.util.List;

import li.etc.skycommons.util.CollectionUtil;

public class PayDialog extends DialogFragment implements PayDelegate.PayDelegateCallback {
    /**
     * Created with this dialog as its callback, so onCancel and onDone are reached through the
     * delegate.
     */
    private PayDelegate mPayDelegate = new PayDelegate(this);
    private PayPresenter mPayPresenter;

    public static PayDialog newInstance(PayInfo payParams) {
        Bundle args = new Bundle();
        args.putString("bundle_pay", JSON.toJSONString(payParams));
        PayDialog fragment = new PayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PayParams mPayParams;
        try {
            // Missing arguments or bad JSON throw here and end in the catch block below.
            PayInfo payJson = JSON.parseObject(getArguments().getString("bundle_pay"), PayInfo.class);
            // Channels are stored as a JSON array string inside PayInfo and parsed into a list of
            // strings.
            List<String> mChannels = JSONArray.parseArray(payJson.getChannels(), String.class);
            String mProductId = payJson.getProductId();
            int mProductPrice = payJson.getProductPrice();
            String mProductUnit = payJson.getProductRMB();
            String mExtraData = payJson.getExtraData();
            mPayParams = new PayParams(mChannels, mProductId, mProductPrice, mProductUnit, mExtraData);
            if (CollectionUtil.isEmpty(mPayParams.channels)) {
                // Throwing sends an empty channel list down the same dismiss path as a parse
                // error.
                throw new Exception("mChannels empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
            // the state has been saved.
            dismissAllowingStateLoss();
            return;
        }
        // The presenter is created only after a successful parse, which is why onDestroyView
        // checks it for null.
        mPayPresenter = new PayPresenter(mPayDelegate, mPayParams);

        mPayDelegate.bindView(this, view);

        mPayPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Detaches this dialog from the delegate before its view goes away.
        mPayDelegate.callback = null;
        if (mPayPresenter != null) {
            mPayPresenter.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDone() {
        dismissAllowingStateLoss();
    }

    @Override
    public int getTheme() {
        return R.style.Dialog;
    }
}
