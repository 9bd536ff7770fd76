/*
 * Holds one game role as string fields, including values that look numeric such as balance, VIP
 * level, grade, power and creation time. Utils.getRoleInfo reads all eleven of its getters into a
 * JSON object. The fields that have only setters here (creation time, sex, power, the two
 * party-role fields, the friend list) are not part of that JSON. Nothing is validated, so any
 * field may be null.
 */
package com.evvonor.bean;

/**
 * 游戏角色信息
 */
public class FRolerInfo {

	/**
	 * getRoleInfo writes this under the key server_id; getServer_Name goes under server_name.
	 */
	private String server_Id;
	private String server_Name;
	private String role_Name;
	private String role_Id;
	/**
	 * Kept as text, so getRoleInfo emits the balance as a JSON string, not a number.
	 */
	private String role_Balance;
	private String role_Vip;
	private String role_Grade;
	/**
	 * getRoleInfo sends this under party_name, while role_UserPartyId goes under party_id.
	 */
	private String role_UserParty;
	private String role_Create_Time;
	private String role_UserPartyId;
	private String sex;
	private String role_Power;
	private String role_UserParty_RoleId;
	private String role_UserParty_RoleName;
	/**
	 * getRoleInfo writes this under profession_id and profession_RoleName under profession_name.
	 */
	private String profession_Id;
	private String profession_RoleName;
	private String frient_List;

	public String getServer_Id() {
		return server_Id;
	}

	public void setServer_Id(String server_Id) {
		this.server_Id = server_Id;
	}

	public String getServer_Name() {
		return server_Name;
	}

	public void setServer_Name(String server_Name) {
		this.server_Name = server_Name;
	}

	public String getRole_Name() {
		return role_Name;
	}

	public void setRole_Name(String role_Name) {
		this.role_Name = role_Name;
	}

	public String getRole_Id() {
		return role_Id;
	}

	public void setRole_Id(String role_Id) {
		this.role_Id = role_Id;
	}

	public String getRole_Balance() {
		return role_Balance;
	}

	public void setRole_Balance(String role_Balance) {
		this.role_Balance = role_Balance;
	}

	public String getRole_Vip() {
		return role_Vip;
	}

	public void setRole_Vip(String role_Vip) {
		this.role_Vip = role_Vip;
	}

	public String getRole_Grade() {
		return role_Grade;
	}

	public void setRole_Grade(String role_Grade) {
		this.role_Grade = role_Grade;
	}

	public String getRole_UserParty() {
		return role_UserParty;
	}

	public void setRole_UserParty(String role_UserParty) {
		this.role_UserParty = role_UserParty;
	}

	public void setRole_Create_Time(String role_Create_Time) {
		this.role_Create_Time = role_Create_Time;
	}

	public String getRole_UserPartyId() {
		return role_UserPartyId;
	}

	public void setRole_UserPartyId(String role_UserPartyId) {
		this.role_UserPartyId = role_UserPartyId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setRole_Power(String role_Power) {
		this.role_Power = role_Power;
	}

	public void setRole_UserParty_RoleId(String role_UserParty_RoleId) {
		this.role_UserParty_RoleId = role_UserParty_RoleId;
	}

	public void setRole_UserParty_RoleName(String role_UserParty_RoleName) {
		this.role_UserParty_RoleName = role_UserParty_RoleName;
	}

	public String getProfession_Id() {
		return profession_Id;
	}

	public void setProfession_Id(String profession_Id) {
		this.profession_Id = profession_Id;
	}

	public String getProfession_RoleName() {
		return profession_RoleName;
	}

	public void setProfession_RoleName(String profession_RoleName) {
		this.profession_RoleName = profession_RoleName;
	}

	public void setFrient_List(String frient_List) {
		this.frient_List = frient_List;
	}
}
