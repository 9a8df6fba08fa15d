package com.sdk.poibase.homecompany.param;

/** Request of the guess-destination switch call. */
public class GuessDestSwitchParam {
}
