/*
 * Integer serving levels 0 to 2, with 0 meaning no level.
 */
package com.didi.sdk.business.api.serving.model;

public interface ServingLevel {
    
    int LEVEL_NONE = 0;
    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    
}
