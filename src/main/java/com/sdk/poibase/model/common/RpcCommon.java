package com.sdk.poibase.model.common;

import java.io.Serializable;
import java.util.ArrayList;

/** The user's common addresses (home, company). */
public class RpcCommon implements Serializable {
    private static final long serialVersionUID = 1L;

    public int errno;
    public ArrayList<RpcCommonPoi> commonAddresses;
}
