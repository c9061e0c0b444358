/*
 * Holds a parsed activeOffersDth reply: a success flag, an error description and an array of
 * RechargeTemplate offers.
 */
package com.belvotia.ezpay.modal;

//Class for activeOffersDth response data
public class ActiveOffersDTH {
	private boolean success;
	private String err_desc;
	private RechargeTemplate[] recharge;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}

	public RechargeTemplate[] getRecharge() {
		return recharge;
	}
}
