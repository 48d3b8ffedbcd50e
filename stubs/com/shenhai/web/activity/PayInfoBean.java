/*
 * Stand-in for the shenhai web SDK's order: the fields that the game sets.
 */
package com.shenhai.web.activity;

public class PayInfoBean {
    private String disId;
    private String disName;
    private String number;
    private String roleId;
    private String roleName;
    private String uid;
    private String gameNo;

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setGameNo(String gameNo) {
        this.gameNo = gameNo;
    }
}
