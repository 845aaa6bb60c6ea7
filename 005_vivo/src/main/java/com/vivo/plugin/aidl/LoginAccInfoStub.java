/*
 * Binder endpoint handed to bound games. Each incoming AIDL call is forwarded to the owning
 * LoginAccInfoService, forwarded to static account-manager helpers with the service as context, or
 * only logged.
 */
package com.vivo.plugin.aidl;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

final class LoginAccInfoStub extends ExecuteServiceAIDL.Stub{

    /**
     * The service whose callback maps registrations fill; it is also the Context passed to the
     * account-manager helpers.
     */
    private final LoginAccInfoService service;

    LoginAccInfoStub(LoginAccInfoService service) {
        this.service = service;
    }

    @Override
    public void registerCallBack(String pkgName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) {
        // The orientation is only logged; the service's registerCallBack takes no orientation.
        VivoLog.e("LoginAccInfoService", "registerCallBack: " + pkgName + " orientation: " + orientation);
        service.registerCallBack(pkgName, accountCallBack, payCallBack, singlePayCallBack);
    }

    @Override
    public void startAssistService(String pkgName) {
        // The package name argument is ignored; only the service is passed on, as context.
        VivoAccountManager.startAssistService(service);
    }

    @Override
    public void stopAssistService() {
        VivoAccountManager.stopAssistService(service);
    }

    // No game-side call sends these two; they are only logged.
    @Override
    public void paymentActionInit(String action, String tokenId) {
        VivoLog.e("LoginAccInfoService", "paymentActionInit: " + action);
    }

    @Override
    public void paymentActionInitial(String pkgName) {
        VivoLog.e("LoginAccInfoService", "paymentActionInitial: " + pkgName);
    }

    @Override
    public void vivoAccountreportRoleInfo(String roleid, String rolelevel, String serviceArea, String roleName,
            String serviceAreaName) {
        // The arguments are reordered, with the service inserted as context before the
        // service-area name.
        VivoAccountManager.vivoAccountreportRoleInfo(roleid, rolelevel, serviceArea, roleName, service, serviceAreaName);
    }

}
