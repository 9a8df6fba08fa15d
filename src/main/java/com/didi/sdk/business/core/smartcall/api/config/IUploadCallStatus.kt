package com.didi.sdk.business.core.smartcall.api.config

/** Reports a call's status to the host (a contract type handed in through SmartCallConfig). */
interface IUploadCallStatus
