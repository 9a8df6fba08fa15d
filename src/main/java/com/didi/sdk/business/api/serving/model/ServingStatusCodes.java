/*
 * Integer result codes; FAILED is the only negative value, SUCCESS is 1.
 */
package com.didi.sdk.business.api.serving.model;

public interface ServingStatusCodes {
    
    int FAILED = -2;
    int SUCCESS = 1;
    int PENDING = 2;
    int TIMEOUT = 4;
    int CODE_2011 = 2011;
    int ERROR_1025 = 1025;
    
}
