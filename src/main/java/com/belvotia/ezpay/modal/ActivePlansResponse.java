package com.belvotia.ezpay.modal;

//Class for response of viewrechargeplan method
public class ActivePlansResponse {
	private ActivePlans viewrechargeplan;
	
	public ActivePlans getActivePlans() {
		return viewrechargeplan;
	}
	public void setActivePlans(ActivePlans activePlans) {
		this.viewrechargeplan = activePlans;
	}
	
}
