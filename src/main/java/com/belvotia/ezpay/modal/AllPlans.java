/*
 * Groups recharge plans into top-up, message and internet arrays of RechargeTemplatePlans. Gson
 * binds them by field name, so the JSON keys must be topup_plan, msg_plan and internet_plan. The
 * lowercase accessor names play no part in parsing, and an absent list stays null.
 */
package com.belvotia.ezpay.modal;

//Class for Active plans response data
public class AllPlans {
	private RechargeTemplatePlans[] topup_plan;
	private RechargeTemplatePlans[] msg_plan;
	private RechargeTemplatePlans[] internet_plan;
	
	public RechargeTemplatePlans[] gettopup_plan() {
		return topup_plan;
	}
	public void settopup_plan(RechargeTemplatePlans[] topup_plan) {
		this.topup_plan = topup_plan;
	}
	
	public RechargeTemplatePlans[] getmsg_plan() {
		return msg_plan;
	}
	public void setmsg_plan(RechargeTemplatePlans[] msg_plan) {
		this.msg_plan = msg_plan;
	}
	public RechargeTemplatePlans[] getinternet_plan() {
		return internet_plan;
	}
	public void setinternet_plan(RechargeTemplatePlans[] internet_plan) {
		this.internet_plan = internet_plan;
	}
	
}
