package com.didi.sdk.business.core.smartcall.api.config

/** The view of a call in progress, made by ICreateSmartCallView (a contract type). */
interface ICallIngInterface
