package com.didichuxing.dfbasesdk.http;

/** The risk gateway's answer: a status code, its message and the business data. */
public class GatewayResponse {
    public int code;
    public String message;
    public Object data;
}
