package com.didi.sdk.foundation.push.impl;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.protobuf.AppPushMessageReq;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push service: takes each message of the push channel, parses its payload with Wire into the
 * class the listener names and calls every listener registered for its message and payload type,
 * on the thread the listener's ThreadMode names.
 */
public class PushHandler {
    private static final String TAG = "PushHandler -> ";
    private static final Wire WIRE = new Wire();
    private static final List<DiPushListener<?>> LISTENERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** One listener per class: a later one of the same class takes the place of the earlier. */
    public static void register(DiPushListener<?> listener) {
        LISTENERS.removeIf(l -> l.getClass() == listener.getClass());
        LISTENERS.add(listener);
    }

    /** One message of the push channel: its envelope type and bytes. */
    public void onPush(int msgType, byte[] data) {
        int payloadType;
        byte[] payload;
        try {
            AppPushMessageReq envelope = WIRE.parseFrom(data, AppPushMessageReq.class);
            payloadType = Wire.get(envelope.type, 0);
            payload = envelope.payload != null ? envelope.payload.toByteArray() : new byte[0];
        } catch (Exception e) {
            Logger.getInstance().error(TAG, "bad push envelope, type " + msgType, e);
            return;
        }
        for (DiPushListener<?> l : LISTENERS) {
            PushMessageType p = l.getPayloadTypeEnum();
            if (l.getMsgTypeEnum().getValue() == msgType && p != null && p.getValue() == payloadType) {
                dispatch(l, payload);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dispatch(DiPushListener listener, byte[] payload) {
        Runnable call = () -> {
            try {
                Object msg = WIRE.parseFrom(payload, (Class<? extends Message>) listener.getPayloadMsgTypeClazz());
                listener.onReceived(WIRE, msg);
            } catch (Throwable t) {
                Logger.getInstance().error(TAG, "push listener failed: " + listener, t);
            }
        };
        switch (listener.getThreadModeEnum()) {
            case MAIN:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    main.post(call);
                }
                break;
            case BACKGROUND:
                BACKGROUND.execute(call);
                break;
            default:
                ASYNC.execute(call);
        }
    }
}
