package com.sdk.poibase.homecompany;

/** Answer of the guess-destination switch call. */
public class GuessDestSwitchInfo {
}
