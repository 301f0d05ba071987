/*
 * Bridges the Java API for multi-room sessions to the static native calls in ZegoMultiRoomJNI, and
 * receives their results through the JNI callback interface. Each request method checks its
 * arguments and forwards them to the native layer. A successful request stores the caller's
 * callback in a map, keyed by room ID for login and by the native sequence number for the other
 * requests. Later a native handler looks the entry up, posts the callback to the main thread
 * through mUIHandler and removes the entry. Events that have no pending request go to the single
 * listener set by setZegoMultiRoomCallback. loginMultiRoom must run first, because it registers
 * this object as the native callback target.
 */
package com.zego.zegomultiroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;
import com.zego.zegomultiroom.callback.IZegoLoginMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomBigRoomMessageCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomCustomCommandCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomMessageCallback;
import com.zego.zegomultiroom.callback.IZegoMultiRoomRelayCallback;
import com.zego.zegomultiroom.callback.IZegoSetMultiRoomExtraInfoCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ZegoMultiRoom implements ZegoMultiRoomJNI.IJniZegoMultiRoomCallback {
	/**
	 * Listener for room-wide events that have no pending request. It is volatile so that a native
	 * callback thread sees the latest value, and each event handler reads it only once, into a
	 * local.
	 */
	private volatile IZegoMultiRoomCallback mZegoMultiRoomCallback = null;
	/**
	 * Pending login callbacks keyed by room ID. An entry lives from a successful loginMultiRoom
	 * until onLoginMultiRoom for that room arrives, or until logout.
	 */
	private Map<String, IZegoLoginMultiRoomCallback> mMapZegoLoginMultiRoomCallback = null;
	/**
	 * Shared by room messages and big-room messages. Both store their callback under the int
	 * sequence the native send returned, autoboxed to Integer, and each completion handler casts
	 * the value back to the type it expects.
	 */
	private Map<Object, Object> mMapMultiRoomIMCallback = null;
	/**
	 * This map and the next two hold one pending callback per native sequence number. Each is
	 * emptied by its completion handler or by logout.
	 */
	private Map<Integer, IZegoMultiRoomCustomCommandCallback> mMapMultiRoomCustomCommandCallback = null;
	private Map<Integer, IZegoSetMultiRoomExtraInfoCallback> mMapMultiRoomExtraInfoCallback = null;
	private Map<Integer, IZegoMultiRoomRelayCallback> mMapMultiRoomRelayCallback = null;
	/**
	 * Bound to the main looper, so every callback to the app runs on the main thread in posting
	 * order, whatever thread the native layer calls from.
	 */
	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	public ZegoMultiRoom() {
		mMapZegoLoginMultiRoomCallback = new HashMap<>();
		mMapMultiRoomIMCallback = new ConcurrentHashMap<>();
		mMapMultiRoomCustomCommandCallback = new HashMap<>();
		mMapMultiRoomRelayCallback = new HashMap<>();
		mMapMultiRoomExtraInfoCallback = new HashMap<>();
	}

	public final void setZegoMultiRoomCallback(IZegoMultiRoomCallback callback) {
		mZegoMultiRoomCallback = callback;
	}

	/**
	 * This setter and the next two only forward to the native layer; nothing is stored here.
	 */
	public final void setMultiRoomConfig(boolean bUserStateUpdate, boolean bCustomCommand) {
		ZegoMultiRoomJNI.setMultiRoomConfig(bUserStateUpdate, bCustomCommand);
	}

	public final void setMultiRoomCustomToken(String token) {
		ZegoMultiRoomJNI.setMultiRoomCustomToken(token);
	}

	public final void setMultiRoomMaxUserCount(int maxCount) {
		ZegoMultiRoomJNI.setMultiRoomMaxUserCount(maxCount);
	}

	public final boolean loginMultiRoom(String roomId, String token, int role,
            IZegoLoginMultiRoomCallback callback) {
		// Registers this object as the native callback target before any check, so the login
		// result and later room events can reach the handlers below. This happens even when the
		// call is then rejected for a null callback.
		ZegoMultiRoomJNI.setZegoMultiRoomCallback(this);
		if (callback == null) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom] failed, callback is null");
			return false;
		}
        boolean result = ZegoMultiRoomJNI.loginMultiRoom(roomId, role, token);
        // The callback is stored only when the native layer accepts the login. A second login to
        // the same room before the first completes replaces the stored callback, so the earlier
        // one is never called.
        if (result) {
			if (mMapZegoLoginMultiRoomCallback.get(roomId) != null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom], " +
					"unfinished Multiroom login");
			mMapZegoLoginMultiRoomCallback.put(roomId, callback);
        } else
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_loginMultiRoom] failed, ret: " + String.valueOf(result));

		return result;
	}

	private void removeAllMultiRoomCallback() {
		mMapZegoLoginMultiRoomCallback.clear();
		mMapMultiRoomIMCallback.clear();
		mMapMultiRoomCustomCommandCallback.clear();
		mMapMultiRoomRelayCallback.clear();
		mMapMultiRoomExtraInfoCallback.clear();
	}

	public final boolean logoutMultiRoom() {
		// Pending callbacks are dropped before the native logout, so a completion that still
		// arrives finds no map entry and posts nothing.
		removeAllMultiRoomCallback();
		ZegoMultiRoomJNI.setZegoMultiRoomCallback(null);
		return ZegoMultiRoomJNI.logoutMultiRoom();
	}

	public final boolean sendMultiRoomMessage(int messageCategory, int priority, String content,
			IZegoMultiRoomMessageCallback callback) {
		if (callback == null) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, callback is null");
			return false;
		}
		if (TextUtils.isEmpty(content)) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, content is empty");
			return false;
		}

		// Only -1 counts as failure; any other value is the sequence that onSendMultiRoomMessage
		// later uses to find this callback.
		int seq = ZegoMultiRoomJNI.sendMultiRoomMessage(messageCategory, priority, content);
		if (seq != -1) {
			if (mMapMultiRoomIMCallback.get(seq) != null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage], " +
					"unfinished send broad message, seq:" + String.valueOf(seq));
			mMapMultiRoomIMCallback.put(seq, callback);
		} else {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomMessage] failed, sendSeq:" + String.valueOf(seq));
			return false;
		}

		return true;
	}

	public final boolean sendMultiRoomBigRoomMessage(int type, int category, String content,
            IZegoMultiRoomBigRoomMessageCallback callback) {
		// Unlike the room-message path, a null callback is only logged. The send still goes ahead,
		// nothing is stored, and the completion posts nothing.
		if (callback == null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] callback is null");
		if (TextUtils.isEmpty(content)) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] failed, content is empty");
			return false;
		}

        int seq = ZegoMultiRoomJNI.sendMultiRoomBigRoomMessage(type, category, content);
        if (seq != -1) {
			if (mMapMultiRoomIMCallback.get(seq) != null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage], " +
					"unfinished send room message, seq:" + String.valueOf(seq));
			if (callback != null) mMapMultiRoomIMCallback.put(seq, callback);
        }
        else {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomBigRoomMessage] failed, seq:" + String.valueOf(seq));
			return false;
        }
		return true;
	}

    /**
     * 去掉用户列表里不合法的用户
     * 合法的用户应具备：用户ID不能为空，用户昵称不能为空。
     *
     * @param listUser 原始用户列表
     * @return 合法的用户列表
     */
    private ZegoUser[] getListOfLegalUser(ZegoUser[] listUser) {
        // Returns null rather than an empty array, both for null or empty input and when every
        // entry is dropped, so callers need only one check.
        if (listUser == null || listUser.length == 0) return null;

        List<ZegoUser> list = new ArrayList<>();
        for (ZegoUser user : listUser) {
            // Keeps input order. For [{id "a", name "x"}, null, {id "", name "y"}], only the first
            // user survives, giving a one-element array.
            if (user != null && !TextUtils.isEmpty(user.userID) && !TextUtils.isEmpty(user.userName))
                list.add(user);
        }

        int len = list.size();
        if (len == 0) return null;
        ZegoUser[] listMember = new ZegoUser[len];
        for (int i = 0; i < len; i++) {
            listMember[i] = list.get(i);
        }
        return listMember;
    }

	public final boolean sendMultiRoomCustomCommand(ZegoUser[] listUser, String content,
			IZegoMultiRoomCustomCommandCallback callback) {
		if (callback == null) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, callback is null");
			return false;
		}

		// The checks run in the order callback, users, content, so the first one that fails
		// decides the logged reason. The native call then receives the filtered array and its
		// length, not the caller's array.
		ZegoUser[] listMember = getListOfLegalUser(listUser);
		if (listMember == null) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, listMember is empty");
			return false;
		}

		if (TextUtils.isEmpty(content)) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand] failed, content is empty");
			return false;
		}

		int seq = ZegoMultiRoomJNI.sendMultiRoomCustomCommand(listMember, listMember.length, content);

		if (seq != -1) {
			if (mMapMultiRoomCustomCommandCallback.get(seq) != null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_sendMultiRoomCustomCommand], " +
					"unfinished custom command, seq:" + String.valueOf(seq));
			mMapMultiRoomCustomCommandCallback.put(seq, callback);
		} else {
			// A -1 sequence fails here without a log entry, unlike the other send methods.
			return false;
		}

		return true;
	}

	public final boolean relayMultiRoom(int relayType, String relayData, IZegoMultiRoomRelayCallback callback) {
		if (TextUtils.isEmpty(relayData)) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, relayData is empty");
			return false;
		}

		// 1 is the "none" relay type
		if (relayType == 1) {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, relayType is RelayTypeNone");
			return false;
		}
		// A null callback is only logged. It is still put under the sequence, so onMultiRoomRelay
		// later finds null and posts nothing.
		if (callback == null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] callback is null");

		int seq = ZegoMultiRoomJNI.relayMultiRoom(relayType, relayData);
		if (seq != -1) {
			if (mMapMultiRoomRelayCallback.get(seq) != null) ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom], unfinished send relay, seq:" +
					String.valueOf(seq));
			mMapMultiRoomRelayCallback.put(seq, callback);
		} else {
			ZegoMultiRoomJNI.logPrint("[Java_ZegoMultiRoom_relayMultiRoom] failed, seq:" + String.valueOf(seq));
			return false;
		}

		return true;
	}

	public final boolean setMultiRoomExtraInfo(String key, String value, IZegoSetMultiRoomExtraInfoCallback callback) {
		// An empty key or a null callback fails without logging. The value is passed through
		// unchecked, so it may be empty.
		if (TextUtils.isEmpty(key) || callback == null) return false;

		int seq = ZegoMultiRoomJNI.setMultiRoomExtraInfo(key, value);
		// Any negative sequence counts as failure here, while the other send paths test only for
		// -1.
		if (seq < 0) return false;

		if (mMapMultiRoomExtraInfoCallback.get(seq) != null) ZegoMultiRoomJNI.logPrint("[Java_ZegoLiveRoomExtraInfo_setMultiRoomExtraInfo], " +
				"unfinished custom command, seq:" + String.valueOf(seq));
		mMapMultiRoomExtraInfoCallback.put(seq, callback);

		return true;
	}

	@Override
	public final void onLoginMultiRoom(final int errorCode, final String roomId, final ZegoStreamInfo[] listStream) {
		// Matched by room ID rather than by sequence. The app callback receives the error code and
		// the stream list, but not the room ID.
		final IZegoLoginMultiRoomCallback callback = mMapZegoLoginMultiRoomCallback.get(roomId);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onLoginMultiRoom(errorCode, listStream);
				}
			});
			// Removal runs at once on the calling thread, while the posted runnable keeps its own
			// captured reference, so the callback still fires after the entry is gone.
			mMapZegoLoginMultiRoomCallback.remove(roomId);
		}
	}

	@Override
	public final void onKickOutMultiRoom(final int reason, final String roomId, final String customReason) {
		// Reading the volatile field once means the null check and the posted call use the same
		// listener. If the app replaces or clears it after posting, this event still goes to the
		// old listener.
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onKickOutMultiRoom(reason, roomId, customReason);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomDisconnect(final int errorCode, final String roomId) {
		// Disconnect, reconnect and temporary-break events all post the error code and room ID
		// unchanged to the shared listener, using the same single read.
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMultiRoomDisconnect(errorCode, roomId);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomReconnect(final int errorCode, final String roomId) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMultiRoomReconnect(errorCode, roomId);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomTempBroken(final int errorCode, final String roomId) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMultiRoomTempBroken(errorCode, roomId);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomUserUpdate(final ZegoUserState[] listUser, final int updateType) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// No room ID is passed for user updates; the update type is forwarded as
					// received.
					callback.onMultiRoomUserUpdate(listUser, updateType);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomUpdateOnlineCount(final String roomId, final int count) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// Every joined room reports its own online count, so the room ID travels with
					// the count for the app to tell them apart.
					callback.onMultiRoomUpdateOnlineCount(roomId, count);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomStreamUpdated(final int updateType, final ZegoStreamInfo[] listStream,
			final String roomId) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMultiRoomStreamUpdated(updateType, listStream, roomId);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomStreamExtraInfoUpdated(final ZegoStreamInfo[] listStream, final String roomId) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMultiRoomStreamExtraInfoUpdated(listStream, roomId);
				}
			});
		}
	}

	@Override
	public final void onSendMultiRoomMessage(final int errorCode, final String roomId, final int seq, final long messageID) {
		// The cast relies on the entry under this sequence having been stored by
		// sendMultiRoomMessage, since both message kinds share one map.
		final IZegoMultiRoomMessageCallback callback = (IZegoMultiRoomMessageCallback) mMapMultiRoomIMCallback.get(seq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// The argument order changes here: the long message ID comes before the room
					// ID.
					callback.onSendMultiRoomMessage(errorCode, messageID, roomId);
				}
			});
			mMapMultiRoomIMCallback.remove(seq);
		}
	}

	@Override
	public final void onRecvMultiRoomMessage(final String roomId, final ZegoRoomMessage[] listMessage) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onRecvMultiRoomMessage(roomId, listMessage);
				}
			});
		}
	}

	@Override
	public final void onSendMultiRoomBigRoomMessage(final int errorCode, final String roomId, final int seq,
			final String messageID) {
		// The cast here relies on the entry having been stored by sendMultiRoomBigRoomMessage.
		// This message ID is a String, unlike the long used for room messages.
		final IZegoMultiRoomBigRoomMessageCallback callback = (IZegoMultiRoomBigRoomMessageCallback)
				mMapMultiRoomIMCallback.get(seq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSendMultiRoomBigRoomMessage(errorCode, roomId, messageID);
				}
			});
			mMapMultiRoomIMCallback.remove(seq);
		}
	}

	@Override
	public final void onRecvMultiRoomBigRoomMessage(final String roomId, final ZegoBigRoomMessage[] listMessage) {
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onRecvMultiRoomBigRoomMessage(roomId, listMessage);
				}
			});
		}
	}

	@Override
	public final void onSendMultiRoomCustomCommand(final int errorCode, final int seq, final String roomId) {
		// Call callback
		final IZegoMultiRoomCustomCommandCallback callback = mMapMultiRoomCustomCommandCallback.get(seq);
		// The entry is removed only when a callback was found. sendMultiRoomCustomCommand never
		// stores null, so a found sequence always fires.
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSendMultiRoomCustomCommand(errorCode, roomId);
				}
			});
			mMapMultiRoomCustomCommandCallback.remove(seq);
		}
	}

	@Override
	public final void onRecvMultiRoomCustomCommand(final String fromUserID, final String fromUserName,
			final String content, final String roomId) {
		// Call callback
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// Commands from any room arrive at the one listener; the sender's ID, name and
					// room are passed through unchanged.
					callback.onRecvMultiRoomCustomCommand(fromUserID, fromUserName, content, roomId);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomRelay(final int errorCode, final String roomId, final int seq, final String relayResult) {
		// Call callback
		final IZegoMultiRoomRelayCallback callback = mMapMultiRoomRelayCallback.get(seq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// The room ID is forwarded but the sequence is not, so the app tells relay
					// results apart only by the callback object it supplied.
					callback.onMultiRoomRelay(errorCode, roomId, relayResult);
				}
			});
			mMapMultiRoomRelayCallback.remove(seq);
		}
	}

	@Override
	public final void onSetMultiRoomExtraInfo(final int errorCode, final String roomId, final int seq, final String key) {
		// Call callback
		final IZegoSetMultiRoomExtraInfoCallback callback = mMapMultiRoomExtraInfoCallback.get(seq);
		// Unlike the other completion handlers, the entry is removed before the null check, so it
		// is cleared even when no callback is stored.
		mMapMultiRoomExtraInfoCallback.remove(seq);
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSetMultiRoomExtraInfo(errorCode, roomId, key);
				}
			});
		}
	}

	@Override
	public final void onMultiRoomExtraInfoUpdated(final String roomId, final ZegoRoomExtraInfo[] extraInfoArray) {
		// Call callback
		final IZegoMultiRoomCallback callback = mZegoMultiRoomCallback;
		// Extra-info changes from every joined room go to the single shared listener, with the
		// room ID to tell them apart.
		if (callback != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMultiRoomExtraInfoUpdated(roomId, extraInfoArray);
				}
			});
		}
	}
}
