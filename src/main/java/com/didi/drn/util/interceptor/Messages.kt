package com.didi.drn.util.interceptor

/** Request and response of the generic interceptor chain. */
class Request<V>(val body: V)

class Response<T>(val body: T?, val code: Int = 0)
