/*
 * Holds a parsed transaction_history reply: a success flag, an error description and the list of
 * past transactions as a Transaction array.
 */
package com.belvotia.ezpay.modal;

//Class for response of transaction_history method
public class TransactionHistoryTemplate {
	private boolean success;
	private String err_desc;
	private Transaction[] transaction_history;

	public boolean isSuccess() {
		return success;
	}

	public String getErr_desc() {
		return err_desc;
	}

	public Transaction[] getTransaction_history() {
		return transaction_history;
	}
}
