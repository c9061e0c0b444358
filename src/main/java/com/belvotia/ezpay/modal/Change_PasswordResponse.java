/*
 * Wraps the change_password reply object. Gson fills it from the key of the same name, and it
 * stays null otherwise.
 */
package com.belvotia.ezpay.modal;

//Class for response of change_password method
public class Change_PasswordResponse {
private Change_Password change_password;

public Change_Password getChange_Password() {
	return change_password;
}

public void setChange_Password(Change_Password change_password) {
	this.change_password = change_password;
}
}
