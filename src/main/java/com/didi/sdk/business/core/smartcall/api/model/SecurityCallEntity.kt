package com.didi.sdk.business.core.smartcall.api.model

/** The data of one protected (number-masked) call; the smart-call contract only passes it on. */
class SecurityCallEntity
