/*
 * Holds a parsed login reply: a success flag, the error description, a token and a user id, each
 * exposed only by a getter.
 */
package com.belvotia.ezpay.modal;

//Class for login response data
public class Login {
	private boolean success;
	private String err_desc;
	private String token;
	private String user_ID;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}

	public String getToken() {
		return token;
	}

	public String getUser_ID() {
		return user_ID;
	}
}
