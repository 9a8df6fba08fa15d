package com.didi.unifylogin.base.net.pojo.response

/** The login server's answer listing the verification types (a contract type). */
class GetVerifyTypesResponse {
    class Data
}
