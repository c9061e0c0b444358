/*
 * Holds the parsed reply for both offer requests. Gson fills the field whose name matches the
 * reply's top-level key and leaves the other null.
 */
package com.belvotia.ezpay.modal;

//Class for response of ActiveOffers method
public class ActiveOffersResponse {
	private ActiveOffers activeOffers;
	private ActiveOffersDTH activeOffersDth;

	
	public ActiveOffersDTH getActiveOffersDth() {
		return activeOffersDth;
	}

	public void setActiveOffersDth(ActiveOffersDTH activeOffersDth)
	{
		this.activeOffersDth = activeOffersDth;
	}
	
	

	public ActiveOffers getActiveOffers() {
		return activeOffers;
	}
	
	
	
	public void setActiveOffers(ActiveOffers activeOffers) {
		this.activeOffers = activeOffers;
	}
	
}
