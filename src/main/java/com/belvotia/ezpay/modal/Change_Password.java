package com.belvotia.ezpay.modal;

//Class for change_password response data
public class Change_Password {
	private boolean success;
	private String err_desc;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}
}
