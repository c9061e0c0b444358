package com.belvotia.ezpay.modal;

//Class for response of registration method
public class UserRegistrationResponse {
	private Registration registration;

	public Registration getRegistration() {
		return registration;
	}
}
