package com.kf.universal.pay.onecar.manager

/**
 * 代表了一些功能性的事件
 */
interface IManagerIntent
