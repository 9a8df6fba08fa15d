package com.didi.drouter.callback;

/**
 * Marker interface.
 */
public interface RouterMarker {

}
