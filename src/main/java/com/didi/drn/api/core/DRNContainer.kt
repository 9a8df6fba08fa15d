/*
 * Defines the contract for a React Native host container that also acts as a DRNMessenger and
 * RNContainer. Implementers hold a ReactHost, a business delegate and an integer container state.
 * The render, engine-state, reload, performance, context and surface hooks have default bodies
 * that log or return neutral values, so an implementer overrides only what it needs.
 */
package com.didi.drn.api.core

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.didi.drn.api.DRNMessenger
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.util.Logger
import com.facebook.drn.api.RNContainer
import com.facebook.react.ReactHost
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.interfaces.fabric.ReactSurface
import org.json.JSONException
import org.json.JSONObject

/**
 * RN容器需要实现的接口
 */
interface DRNContainer : DRNMessenger, RNContainer {

    //------------1.属性的get set
    fun getReactHost(): ReactHost?

    fun setDelegate(delegate: DRNBusinessDelegate)

    fun getDelegate(): DRNBusinessDelegate?

    fun setContainerState(state: Int)

    /**
     * The companion defines 1 as normal and -1 as error for this value.
     */
    fun getContainerState(): Int

    //------------2.容器内部使用的方法
    fun attachReactNative(rnHost: ReactHost)

    /**
     * rn渲染成功回调,默认实现仅打日志
     */
    fun onRenderSuccess() {
        Logger.log("onRenderSuccess default impl...")
    }

    fun onEngineState(state: DRNInstanceState) {
        Logger.log("onEngineState default impl...")
    }

    fun getCurEngineState(): DRNInstanceState {
        Logger.log("getCurEngineState default impl...")
        // UNKNOWN is returned by default, so callers can't tell an unknown engine from a container
        // that does not track engine state.
        return DRNInstanceState.UNKNOWN
    }

    fun getReloadState(): Boolean {
        Logger.log("getReloadState default impl...")
        // False by default, so a container counts as not reloading unless it overrides this.
        return false
    }

    /**
     * 性能打点回调,默认实现返回空的Map
     *
     * @param item 打点名称
     * @param time 时间
     */
    fun onPerformanceItem(item: String, time: Long): Map<String, Long> {
        Logger.log("onPerformanceItem default impl...,with: item = $item, time = $time")
        // Builds a new empty map on each call, so no map instance is shared between callers.
        return LinkedHashMap()
    }

    fun getCurrentContext(): Context? {
        // Callers must handle null, since a container may not expose a context.
        return null
    }

    /**
     * 从container中获取外界参数信息
     *
     * @param drnInstanceInfo
     * @param args
     */
    @Throws(JSONException::class)
    fun fetchArguments(drnInstanceInfo: DRNInstanceInfo, args: JSONObject?)

    //------------3.创建Surface,默认实现返回null
    fun createSurface(context: Context, parent: ViewGroup, moduleName: String, initialProps: Bundle?, startTime: Long): ReactSurface? {
        // The two overloads differ only in how initial props are passed, Bundle or
        // WritableNativeMap. Each returns null unless overridden, so no surface is created by
        // default.
        return null
    }

    fun createSurface(context: Context, parent: ViewGroup, moduleName: String, initialProps: WritableNativeMap?, startTime: Long): ReactSurface? {
        return null
    }

    /**
     * Holds string keys for the appear, disappear, background and foreground actions and the
     * integer container state codes.
     */
    companion object {
        //DRNContainer delegate key
        const val DRN_CONTAINER_DELEGATE = "DRN_CONTAINER_DELEGATE"

        const val RN_CONTAINER_APPEAR = "RN_CONTAINER_APPEAR" //容器展示动作

        const val RN_CONTAINER_DISAPPEAR = "RN_CONTAINER_DISAPPEAR" //容器消失动作

        const val APP_BACKGROUND = "APP_BACKGROUND" //应用后台动作

        const val APP_ACTIVE = "APP_ACTIVE" //应用前台动作

        const val DRN_CALL_JS_EVENT = "DRN_CALL_JS_EVENT"

        const val RN_CONTAINER_STATE_NORMAL = 1 //容器状态定义,正常

        const val RN_CONTAINER_STATE_ERROR = -1 //容器状态定义，异常

        const val DRN_INSTANCE_CONFIG = "DRN_INSTANCE_CONFIG"

    }

}
