/*
 * Groups offers into recharge, top-up and 3G lists of RechargeTemplate. Gson fills each list from
 * the JSON key of the same name, and a category missing from the reply stays null rather than
 * empty.
 */
package com.belvotia.ezpay.modal;

//Class for Active offers response data
public class AllData {
	private RechargeTemplate[] recharge;
	private RechargeTemplate[] topup;
	private RechargeTemplate[] recharge_3g;
	
	public RechargeTemplate[] getRecharge() {
		return recharge;
	}
	public void setRecharge(RechargeTemplate[] recharge) {
		this.recharge = recharge;
	}
	
	public RechargeTemplate[] getTopup() {
		return topup;
	}
	public void setTopup(RechargeTemplate[] topup) {
		this.topup = topup;
	}
	public RechargeTemplate[] getRecharge_3g() {
		return recharge_3g;
	}
	public void setRecharge_3g(RechargeTemplate[] recharge_3g) {
		this.recharge_3g = recharge_3g;
	}
	
}
