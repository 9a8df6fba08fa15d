/*
 * Calls ServerConfig's two switches and checks that each one replaces the static baseUrl, ending
 * on the default server.
 */
package com.sdk.poibase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerConfigTest {
    @Test
    public void switchesBetweenServers() {
        ServerConfig.useAltServer();
        assertEquals("https://poi.alt.example", ServerConfig.baseUrl);
        ServerConfig.useDefaultServer();
        assertEquals("https://poi.primary.example", ServerConfig.baseUrl);
    }
}
