package com.vivo.plugin.aidl;

final class LoginAccInfoStub extends ExecuteServiceAIDL.Stub{

    LoginAccInfoStub(LoginAccInfoService service) {
    }

}
