/*
 * Holds one payment order as plain mutable fields: the product, its amount and price, the target
 * server, the user, the notify address, the exchange rate, the in-game currency name and the
 * paying role. The fields have no initial values and nothing is checked. The strings and the role
 * start null and the ints start 0 until a caller sets them.
 */
package com.evvonor.bean;

/**
 * 支付订单信息
 */
public class FPayInfos {

	private String proDes;
	private String orderId;
	/**
	 * An int, unlike the string identifiers, so an unset amount reads as 0 rather than null.
	 */
	private int proAmount;
	private String proId;
	private String proName;
	/**
	 * Also an int defaulting to 0; no unit or currency is fixed by this class.
	 */
	private int proPrice;
	private String serverId;
	private String serverName;
	private String uid;
	private String notifyUrl;
	/**
	 * An int, so a rate that is never set reads as 0.
	 */
	private int exchangeRate;
	private String gameMoneyName;
	/**
	 * The setter stores the caller's object itself, so later changes to that role object show
	 * through this order.
	 */
	private FRolerInfo gameRolerInfo;
	private String extend;

	public String getProDes() {
		return proDes;
	}

	public void setProDes(String proDes) {
		this.proDes = proDes;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getProAmount() {
		return proAmount;
	}

	public void setProAmount(int proAmount) {
		this.proAmount = proAmount;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public int getProPrice() {
		return proPrice;
	}

	public void setProPrice(int proPrice) {
		this.proPrice = proPrice;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public int getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getGameMoneyName() {
		return gameMoneyName;
	}

	public void setGameMoneyName(String gameMoneyName) {
		this.gameMoneyName = gameMoneyName;
	}

	public FRolerInfo getGameRolerInfo() {
		return gameRolerInfo;
	}

	public void setGameRolerInfo(FRolerInfo gameRolerInfo) {
		this.gameRolerInfo = gameRolerInfo;
	}

	public String getExtend() {
		return extend;
	}
}
