package com.belvotia.ezpay.modal;

//Class for registration response data
public class Registration {
	private boolean success;
	private String err_desc;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}
}
