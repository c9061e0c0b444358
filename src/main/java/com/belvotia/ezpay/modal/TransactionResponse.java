package com.belvotia.ezpay.modal;

//Class for response of transaction method
public class TransactionResponse {
	private Transaction transaction;

	public Transaction getTransaction() {
		return transaction;
	}
}
