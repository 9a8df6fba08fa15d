package com.didi.payment.sign.server.bean;

/** Server reply of the pay-sign flow (only passed through SignCallbacks here). */
public class SignInfo {
}
