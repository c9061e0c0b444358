package com.belvotia.ezpay.modal;

//Class for response of login method
public class LoginResponse {
	private Login login;

	public Login getLogin() {
		return login;
	}
}
