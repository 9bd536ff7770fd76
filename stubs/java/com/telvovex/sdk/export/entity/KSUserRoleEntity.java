/*
 * Holds a game role's details as strings that are set one at a time; only the role id and role
 * name can be read back.
 */
package com.telvovex.sdk.export.entity;

/**
 * Stand-in for the Nox SDK's KSUserRoleEntity (the Nox SDK is not part of this build): the members the project calls.
 */
public class KSUserRoleEntity {
    private String balance;
    private String partyId;
    private String partyName;
    private String professionId;
    private String professionName;
    private String roleGrade;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setRoleGrade(String roleGrade) {
        this.roleGrade = roleGrade;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
