/*
 * Server answer parsed by Gson from JSON keys matching the field names.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.List;

/** The DiDi NLP answer. */
public class LocationServiceResponse {
    /**
     * Starts at -1 so an answer without ret_code is not treated as success, which needs 0.
     */
    public int ret_code = -1;
    public List<location_info_t> locations;
    public int source;

    public int getSource() { return source; }
}
