/*
 * Integer type codes with gaps between values, so compare against these constants, not ranges.
 */
package com.didi.sdk.business.api.serving.model;

public interface ServingTypes {
    
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
    int TYPE_7 = 7;
    int TYPE_8 = 8;
    int TYPE_11 = 11;
    int TYPE_12 = 12;
    int TYPE_2011 = 2011;
    
}
