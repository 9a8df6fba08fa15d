package com.didi.sdk.business.api.serving.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

/**
 * 服务
 *
 * @see LocationServiceProvider
 */
public interface ServingService extends IMServiceProvider.Listener, LocationServiceProvider.Callback {
    
    /**
     * Because this interface extends both listener types, every implementation also receives IM
     * and location callbacks. ACTIVE and ENABLED share the value 0x01, so a stored 1 cannot show
     * which one was meant. INACTIVE is 0, the int default.
     */
    int ACTIVE = 0x01;
    int INACTIVE = 0x00;
    int ENABLED = 0x01;
    
    /**
     * This returns a boolean and is not tied to the ACTIVE or ENABLED int constants above.
     */
    boolean isSelected();
    
    String getOrderId();
    
    String getTravelId();
    
    /**
     * 获取类型
     */
    @Override
    int getServingMode();
    
    /**
     * 获取子类型
     */
    @Override
    int getServingState();
    
    /**
     * 获取起点
     *
     * @return 起点
     * @see MapServiceProvider.Poi
     */
    MapServiceProvider.Poi getStartPoi();
    
    /**
     * @return 途经点列表
     */
    List<MapServiceProvider.Poi> getWaypoints();
    
    /**
     * 获取终点
     *
     * @return 终点
     */
    MapServiceProvider.Poi getEndPoi();
    
    /**
     * 获取订单状态
     *
     * @return 订单状态
     */
    int getOrderStatus();
    
    /**
     * 订单是否已完成
     *
     * @return true if 订单已完成
     */
    boolean isFinished();
    
    /**
     * 是否已经有司机到达
     *
     * @return true if 有司机
     */
    boolean isDriverArrived();
    
    /**
     * 是否在车上
     *
     * @return true if 已上车
     */
    boolean isPassengerOnBoard();
    
    /**
     * 是否有地图
     *
     * @return true if 有地图
     */
    boolean isMapVisible();
    
    /**
     * 是否支持取消
     *
     * @return true if 可以取消
     */
    boolean isCancelable();
    
    /**
     * 是否已经预完成
     *
     * @return true if 已预完成
     */
    boolean isPreFinished();
    
    /**
     * 是否已被取消
     *
     * @return true if 订单已被取消
     */
    boolean isCancelled();
    
    /**
     * 获取司机姓名
     *
     * @return 司机姓名
     */
    String getDriverName();
    
    /**
     * 是否支持打电话
     *
     * @return true if 支持
     */
    boolean isSupportCall();
    
    /**
     * 是否是紧急订单
     *
     * @return true if 是紧急订单
     */
    boolean isUrgent();
    
    /**
     * 是否是预约单
     *
     * @return true if 是预约单
     */
    boolean isBooking();
    
    /**
     * 是否被指派订单
     *
     * @return true if 是指派单
     */
    boolean isVipOrder();
    
    /**
     * 是否可以支付订单
     *
     * @return true if 可以支付
     */
    boolean isReadyToPay();
    
    /**
     * 订单是否已支付
     *
     * @return true if 支付完成
     */
    boolean isPaid();
    
    /**
     * 订单是否已评价
     *
     * @return true if 已评价
     */
    boolean isEvaluated();
    
    /**
     * 是否支持共享行程
     *
     * @return true if 支持
     */
    boolean isShared();
    
    /**
     * 获取支付方式
     *
     * @return 支付方式
     */
    int getPayType();
    
    /**
     * 订单是否退款
     *
     * @return true if 退款
     */
    boolean isRefunded();
    
    /**
     * These flags are separate getters, so any combination can be reported at once.
     */
    boolean isCarpool();
    
    boolean isNightOrder();
    
    boolean isInsured();
    
    /**
     * 是否多点途经
     *
     * @return true if 多点途经
     */
    boolean isMultiStop();
    
}
