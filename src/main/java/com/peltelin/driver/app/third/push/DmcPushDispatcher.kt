package com.peltelin.driver.app.third.push

import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each DMC push (a type and a JSON payload, from the push channel) to the registered
 * listeners that name its type, with the payload parsed into the listener's own payload type.
 */
object DmcPushDispatcher {
    private const val TAG = "DmcPushDispatcher"
    private val gson = Gson()
    private val listeners = CopyOnWriteArrayList<DmcDiPushListener<*>>()

    /** One listener per class: registering another of the same class replaces the old one. */
    @JvmStatic
    @Synchronized
    fun register(listener: DmcDiPushListener<*>) {
        listeners.removeIf { it.javaClass == listener.javaClass }
        listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: DmcDiPushListener<*>) {
        listeners.remove(listener)
    }

    /** Returns how many listeners received the message. */
    @JvmStatic
    fun dispatch(msgType: Int, payload: String?): Int {
        var count = 0
        for (listener in listeners) {
            if (!listener.targetMsgTypes.contains(msgType)) continue
            val data: Any? = try {
                payload?.let { gson.fromJson<Any>(it, payloadType(listener.javaClass)) }
            } catch (e: RuntimeException) {
                Logger.getInstance().warn(TAG, "bad payload for $msgType: $payload", e)
                null
            }
            @Suppress("UNCHECKED_CAST")
            (listener as DmcDiPushListener<Any?>).onReceived(DmcMsg(msgType, data))
            count++
        }
        return count
    }

    private fun payloadType(cls: Class<*>): Type {
        var c: Class<*>? = cls
        while (c != null) {
            for (t in c.genericInterfaces) {
                if (t is ParameterizedType && t.rawType == DmcDiPushListener::class.java) {
                    return t.actualTypeArguments[0]
                }
            }
            c = c.superclass
        }
        return Any::class.java
    }
}
