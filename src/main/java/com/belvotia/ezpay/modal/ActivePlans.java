/*
 * Holds a parsed viewrechargeplan reply: a success flag, an error description and the nested
 * AllPlans data.
 */
package com.belvotia.ezpay.modal;

//Class for viewrechargeplan response data
public class ActivePlans {
	private boolean success;
	private String err_desc;
	private AllPlans all_data;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}

	public AllPlans getAll_data() {
		return all_data;
	}
}
