package com.belvotia.ezpay.modal;

//Class for one active offer
public class RechargeTemplate {
	private String price;
	private String description;

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}
}
