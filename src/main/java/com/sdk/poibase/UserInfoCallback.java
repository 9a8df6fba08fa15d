/*
 * Supplies user token, id and phone; PoiSelectParam reads the token and id when it builds
 * requests.
 */
package com.sdk.poibase;

public interface UserInfoCallback {

    /**
     * 获取用户token
     */
    String getToken();

    /**
     * 获取用户的ID
     */
    String getUserId();


    String getPhone();

}
