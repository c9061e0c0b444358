package com.belvotia.ezpay.modal;

//Class for response of transaction_history method
public class TransactionHistoryTemplate {
}
