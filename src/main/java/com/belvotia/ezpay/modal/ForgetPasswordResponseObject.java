/*
 * Holds a parsed frgtpassword reply: only a success flag and its error description.
 */
package com.belvotia.ezpay.modal;

//Class for frgtpassword response data
public class ForgetPasswordResponseObject {
	private boolean success;
	private String err_desc;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}
}
