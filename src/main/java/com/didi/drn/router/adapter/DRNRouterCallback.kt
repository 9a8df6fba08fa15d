/*
 * Declares a one-method callback that hands a Result to its receiver.
 */
package com.didi.drn.router.adapter

interface DRNRouterCallback {
    fun onResult(result: Result)
}
