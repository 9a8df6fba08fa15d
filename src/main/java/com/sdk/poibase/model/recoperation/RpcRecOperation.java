package com.sdk.poibase.model.recoperation;

/** Answer of the operation-slot calls. */
public class RpcRecOperation {
}
