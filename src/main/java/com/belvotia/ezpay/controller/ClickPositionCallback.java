/*
 * Callback interface that reports a click by its index.
 */
package com.belvotia.ezpay.controller;

public interface ClickPositionCallback
{
	void clickTookPlaceAtIndex(int index);
}
