/*
 * Holds a parsed activeOffers reply: a success flag, an error description and the nested AllData,
 * each read through a getter.
 */
package com.belvotia.ezpay.modal;

//Class for activeOffers response data
public class ActiveOffers {
	private boolean success;
	private String err_desc;
	private AllData all_data;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}

	public AllData getAll_data() {
		return all_data;
	}
}
