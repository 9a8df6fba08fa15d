package com.didi.payment.sign.sdk.sign;

/** Parameters of one password-free sign request (only passed through SignCallbacks here). */
public class SignParams {
}
