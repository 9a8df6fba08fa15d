/*
 * Lets an implementer be given the RxJava PublishSubject that carries its manager intents.
 */
package com.kf.universal.pay.onecar.manager

import io.reactivex.subjects.PublishSubject

/**
 * 绑定事件总线
 */
interface IPublishSubject<T : IManagerIntent> {

    fun setPublishSubject(subject: PublishSubject<T>)
}
