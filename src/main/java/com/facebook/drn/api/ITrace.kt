package com.facebook.drn.api

/** Toggle and analytics hooks that the RN runtime asks of the host. */
interface ITrace {
    fun hitGroup(toggleKey: String): String
    fun getApolloStatus(key: String, defaultStatus: Boolean): Boolean
    fun getApolloExperimentStringValue(toggleKey: String, paramKey: String, defaultExperimentValue: String): String
    fun getApolloExperimentIntValue(toggleKey: String, paramKey: String, defaultExperimentValue: Int): Int
    fun trace(eventId: String, attrs: Map<String, Any?>)
}
