package com.velvoto.crucio.receivers;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.crucio.App;
import com.velvoto.crucio.events.push.MessageEvent;
import com.velvoto.crucio.events.push.NotifyCountEvent;
import com.velvoto.crucio.ui.others.SchemeActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import li.etc.skycommons.lang.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is the registration id; a null or empty argument list leaves
        // it null.
        String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                if (!TextUtils.isEmpty(cmdArg1)) {
                    // the reg id is not used here
                }
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // what 0 marks a click, so handleMessage takes the navigation branch; the MiPushMessage
        // travels in obj.
        App.getPushHandler().sendMessage(App.getPushHandler().obtainMessage(0, message));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        App.getPushHandler().sendMessage(App.getPushHandler().obtainMessage(1, message));
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        // Pass-through messages share what 1 with arrived notifications, so both run the same
        // event branch after the base class sees the message.
        App.getPushHandler().sendMessage(App.getPushHandler().obtainMessage(1, message));
    }

    /**
     * Runs on the Looper of the thread that constructs it, so it must be created on a thread that
     * has a Looper, such as the main thread.
     */
    public static final class PushHandler extends Handler {
        public PushHandler() {
            super(Looper.myLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            // The cast assumes obj holds a MiPushMessage, as the receiver's callbacks put there.
            MiPushMessage message = (MiPushMessage) msg.obj;
            int what = msg.what;
            String content = message.getContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(content);
            } catch (Exception e) {
                // A malformed payload is dropped rather than crashing the looper.
                return;
            }
            if (!jsonObject.containsKey("type")) {
                return;
            }
            String type = jsonObject.getString("type");
            // A payload without "param" leaves jsonParam null, which both branches check.
            JSONObject jsonParam = jsonObject.getJSONObject("param");

            if (!StringUtil.equals(type, "action")) {
                return;
            }

            switch (what) {
                case 0:
                    if (jsonParam != null) {
                        String uriString = jsonParam.getString("uri");
                        if (!TextUtils.isEmpty(uriString)) {
                            SchemeActivity.start(App.getContext(), uriString);
                        }
                    }
                    break;
                case 1:
                    if (jsonParam != null) {
                        // A missing flag reads as false, so no NotifyCountEvent is created.
                        if (jsonParam.getBooleanValue("notify_count_update")) {
                            NotifyCountEvent event = new NotifyCountEvent();
                            EventBus.getDefault().d(event);
                        }
                        String uriString = jsonParam.getString("uri");
                        if (!TextUtils.isEmpty(uriString)) {
                            Uri uri = Uri.parse(uriString);
                            if (StringUtil.equals(uri.getScheme(), "crucio")) {
                                switch (uri.getHost()) {
                                    case "message":
                                        String conversationUuid = uri.getLastPathSegment();
                                        MessageEvent messageEvent = new MessageEvent(conversationUuid);
                                        EventBus.getDefault().d(messageEvent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
