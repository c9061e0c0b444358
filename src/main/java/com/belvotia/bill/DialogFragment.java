/*
 * Shows a single-choice list in a dialog and reports the tapped row back to whoever opened it. The
 * opener calls setTargetFragment with a request code before show; initializeLayout reads that code
 * to pick which AppSingleton list backs the ListView, and the item listener passes the row
 * position to the target's ClickPositionCallback and then dismisses. Because only a position comes
 * back, the opener must index the same list to recover the chosen entry.
 */
package com.belvotia.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.belvotia.ezpay.controller.ClickPositionCallback;

public class DialogFragment extends SherlockDialogFragment {

	private ListView mLstVwData;
	private LayoutInflater mLayoutInflater;

	public DialogFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.dialog_fragment_layout, container, false);
		initializeLayout(view);
		
		// Must follow initializeLayout, which assigns mLstVwData; the listener setup dereferences
		// it.
		setOnClickListners(view);
		
		mLayoutInflater = LayoutInflater.from(getActivity());

		// getDialog is non-null here because the callers open this fragment as a dialog through
		// show().
		getDialog().setTitle("EZ-Pay");

		return view;
	}

	private void initializeLayout(View v) {

		mLstVwData = (ListView) v.findViewById(R.id.lstvwCollections);

		// Each request code selects one list. A code that matches none of these branches leaves
		// the list without an adapter, so the dialog shows no rows.
		if(getTargetRequestCode() == 1212) // mobile service providers
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getMOBILE_OPERATORS());
			mLstVwData.setAdapter(dataAdapter);
		}

		if(getTargetRequestCode() == 1213) // circles
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getCIRCLE_NAMES());
			mLstVwData.setAdapter(dataAdapter);
		}
		
		if(getTargetRequestCode() == 1214) // DTH service providers
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getDTH_OPERATORS());
			mLstVwData.setAdapter(dataAdapter);
		}
		if(getTargetRequestCode() == 1215) // Data card service provider
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getDATA_OPERATORS());
			mLstVwData.setAdapter(dataAdapter);
		}
		
		
		if(getTargetRequestCode() == 1216) // Datacard Active Offers
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getArrLstActiveOfferList());
			mLstVwData.setAdapter(dataAdapter);
		}
		
		// Uses the same singleton list as code 1216, so both show whatever offers were fetched
		// last.
		if(getTargetRequestCode() == 1217) // Mobile Active Offers
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getArrLstActiveOfferList());
			mLstVwData.setAdapter(dataAdapter);
		}
		
		if(getTargetRequestCode() == 751) // display plans
		{
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1,
					AppSingleton.getInstance().getArrLstActiveplanList());
			mLstVwData.setAdapter(dataAdapter);
		}
	}
	
	private void setOnClickListners(View v)
	{
		mLstVwData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// if 751 dont just pass the click
				
				if(getTargetRequestCode() != 751)
				{
					// Nothing happens unless the target implements ClickPositionCallback. A null
					// target fails the instanceof test, so the dialog then stays open.
					if(getTargetFragment() instanceof ClickPositionCallback)
					{
						((ClickPositionCallback) getTargetFragment()).clickTookPlaceAtIndex(position);
						getDialog().dismiss();
					}
				}	
				
			}
		});
	}




}
