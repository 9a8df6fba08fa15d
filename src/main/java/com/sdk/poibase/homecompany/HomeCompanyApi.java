package com.sdk.poibase.homecompany;

/** Home/company address calls of the POI API. */
public interface HomeCompanyApi {
}
