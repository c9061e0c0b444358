package com.belvotia.ezpay.controller;

import com.belvotia.bill.AppSingleton;

import java.util.List;

/**
 * Turns the operator and circle names of the number-series database into the codes that
 * AppSingleton pairs with those names. A name it does not know gives "".
 */
public class OperatorCircleDetectionHelper
{
	public String getCircleID(String circleName)
	{
		return codeForName(AppSingleton.getInstance().getCIRCLE_NAMES(), AppSingleton.getInstance().getCIRCLE_CODES(), circleName);
	}

	public String getOperatorID(String operatorName)
	{
		return codeForName(AppSingleton.getInstance().getMOBILE_OPERATORS(), AppSingleton.getInstance().getMOBILE_OPERATOR_CODE(), operatorName);
	}

	private String codeForName(List<String> names, List<String> codes, String name)
	{
		int index = names.indexOf(name);
		return index < 0 ? "" : codes.get(index);
	}
}
