/*
 * Holds no properties or behaviour; a receiver can tell it apart from other objects only by its
 * class.
 */
package com.didi.sdk.business.core.sfc.home.model.event

class PublishTravelSuccessEvent
