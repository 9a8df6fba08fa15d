package com.didi.sdk.business.core.sfc.home.interfaces

/** Watches an [IContextContainer]; the container's owner adds and removes it. */
interface IContainerObserver
