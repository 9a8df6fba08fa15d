/*
 * Integer serving phases 0 to 2, with 0 meaning no phase.
 */
package com.didi.sdk.business.api.serving.model;

public interface ServingPhase {
    
    int PHASE_NONE = 0;
    int PHASE_ONE = 1;
    int PHASE_TWO = 2;
    
}
