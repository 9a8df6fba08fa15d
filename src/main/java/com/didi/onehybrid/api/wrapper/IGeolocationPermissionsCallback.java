/*
 * Wraps the callback that grants or denies an origin's geolocation access, optionally remembered.
 */
package com.didi.onehybrid.api.wrapper;

public interface IGeolocationPermissionsCallback extends IOriginEntity {
    void invoke(String origin, boolean allow, boolean retain);
}
