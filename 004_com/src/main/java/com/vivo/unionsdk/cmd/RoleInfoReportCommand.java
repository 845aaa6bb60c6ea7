/*
 * The game side copies a VivoRoleInfo's five fields into string params under the keys below. The
 * plugin side rebuilds a VivoRoleInfo from the same keys and passes it, with the requesting
 * package, to AccountUtils.reportRoleInfo2.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.account.AccountUtils;
import com.vivo.unionsdk.open.VivoRoleInfo;

/** A game reports its player's role (command 8); the plugin sends it to the server for the game's account. */
public class RoleInfoReportCommand extends BaseCommand {
    /**
     * These key names are used by both ends, so renaming one drops that field on the receiving
     * side.
     */
    private static final String KEY_ROLE_ID = "roleId";
    private static final String KEY_ROLE_LEVEL = "roleLevel";
    private static final String KEY_ROLE_NAME = "roleName";
    private static final String KEY_SERVICE_AREA_ID = "serviceAreaID";
    private static final String KEY_SERVICE_AREA_NAME = "serviceAreaName";

    public RoleInfoReportCommand() {
        super(CommandParams.COMMAND_ROLE_INFO_REPORT);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParam(KEY_ROLE_ID, roleInfo.getRoleId());
        addParam(KEY_ROLE_LEVEL, roleInfo.getRoleLevel());
        addParam(KEY_ROLE_NAME, roleInfo.getRoleName());
        addParam(KEY_SERVICE_AREA_ID, roleInfo.getServiceAreaID());
        addParam(KEY_SERVICE_AREA_NAME, roleInfo.getServiceAreaName());
    }

    @Override
    protected void doExec(Context context, String packageName) {
        // The constructor arguments are in the order role id, level, name, area id, area name. A
        // key with no param gives whatever getParam returns for it.
        AccountUtils.reportRoleInfo2(context, packageName, new VivoRoleInfo(getParam(KEY_ROLE_ID),
                getParam(KEY_ROLE_LEVEL), getParam(KEY_ROLE_NAME), getParam(KEY_SERVICE_AREA_ID),
                getParam(KEY_SERVICE_AREA_NAME)));
    }
}
