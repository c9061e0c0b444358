/*
 * One recharge plan as the service sends it: price, description and validity, all kept as strings.
 */
package com.belvotia.ezpay.modal;

//Class for one recharge plan
public class RechargeTemplatePlans {
	private String price;
	private String description;
	private String validity;

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public String getvalidity() {
		return validity;
	}
}
