package com.belvotia.bill;

/**
 * One entry of a pop-up menu: its id and its title.
 */
public class ActionItem {

	private int actionId;
	private String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}
}
