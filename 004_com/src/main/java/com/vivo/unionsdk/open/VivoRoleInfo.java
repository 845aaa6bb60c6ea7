/*
 * Holds a game role's id, level, name and service area as fixed strings, set once in the
 * constructor and only read back through getters; nothing in the class checks or changes them.
 */
package com.vivo.unionsdk.open;

/** A game role as the game reports it: id, level, name and the service area it plays in. */
public class VivoRoleInfo {

    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaID;
    private final String serviceAreaName;

    /**
     * Any argument may be null; it is stored and later returned exactly as given.
     */
    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaID, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaID = serviceAreaID;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaID() {
        return serviceAreaID;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
