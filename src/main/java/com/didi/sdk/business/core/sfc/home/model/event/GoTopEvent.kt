/*
 * Declares a class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.didi.sdk.business.core.sfc.home.model.event

class GoTopEvent
