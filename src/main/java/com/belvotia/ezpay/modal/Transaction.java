/*
 * One transaction as the service reports it: a success flag and error text plus id, status, number
 * and amount, all strings. The same type is used for a single transaction reply and for each entry
 * of a history list.
 */
package com.belvotia.ezpay.modal;

//Class for transaction response data
public class Transaction {
	private boolean success;
	private String err_desc;
	private String id;
	private String status;
	private String number;
	private String amount;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getNumber() {
		return number;
	}

	public String getAmount() {
		return amount;
	}
}
