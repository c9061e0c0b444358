/*
 * Wraps the frgtpassword reply object, which Gson binds by that field name. It stays null when the
 * key is absent.
 */
package com.belvotia.ezpay.modal;

//Class for reponse of forgotPassword method
public class ForgetPassword {
	private ForgetPasswordResponseObject frgtpassword;

	public ForgetPasswordResponseObject getFrgtpassword() {
		return frgtpassword;
	}

	public void setFrgtpassword(ForgetPasswordResponseObject frgtpassword) {
		this.frgtpassword = frgtpassword;
	}	
}
