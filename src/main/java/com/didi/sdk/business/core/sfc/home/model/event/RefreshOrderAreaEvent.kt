/*
 * Empty class: all it conveys is its type, as it carries no fields and defines no methods.
 */
package com.didi.sdk.business.core.sfc.home.model.event

class RefreshOrderAreaEvent
