/*
 * Runs a mobile recharge entry screen. It reads a phone number, guesses operator and circle from
 * the first four digits via a local database, and lets the user pick operator, circle, offer or
 * plan from list dialogs. Choices and typed values go into the shared AppSingleton, which every
 * step reads and writes. Three AsyncTasks fetch offers or plans off the UI thread and then fill
 * singleton lists or open a dialog. LAUNCH_MODE records which list dialog opened last, so
 * clickTookPlaceAtIndex can tell what a tapped index means. Proceed validates the input, refines
 * the recharge option from price lists and opens TransactionPreviewActivity.
 */
package com.belvotia.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.belvotia.ezpay.controller.ClickPositionCallback;
import com.belvotia.ezpay.controller.DatabaseHelper;
import com.belvotia.ezpay.controller.OperatorCircleDetectionHelper;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.ActiveOffersResponse;
import com.belvotia.ezpay.modal.ActivePlansResponse;

/**
 * Fragment that also receives list picks through ClickPositionCallback; the selection state lives
 * in AppSingleton rather than in this instance, so other screens see the same codes and amounts.
 */
public class FragmentOne extends SherlockFragment implements ClickPositionCallback {

	/**
	 * The context argument is not used; every call returns a new fragment with no arguments set.
	 */
	public static Fragment newInstance(Context context) {
		return new FragmentOne();
	}

	private Button mBtnPrepaid, mBtnPostPaid, mBtnProceed;

	private EditText mEdTxtPhoneNumber, mEdTxtRechargeAmount;

	/**
	 * Request codes passed as the target request code of each list dialog and also stored in
	 * LAUNCH_MODE; each of the four values is distinct, so one int tells the lists apart.
	 */
	private final int SHOW_OPERATOR_LIST = 1212;
	private final int SHOW_CIRCLE_LIST = 1213;
	private final int SHOW_ACTIVE_OFFERS = 1216, SHOW_ACTIVE_PLANS = 751;
	private RelativeLayout mRelLytOperatorPlaceholder, mRelLytCirclePlaceHolder, mRelLytActiveOfferHolder,
			   mRelLytActivePlansHolder;
	private TextView mTxtVwCircleName, mTxtVwOperatorName, mTxtVwSelectedActiveOffer, mTxtVwActiveplanName;

	/**
	 * Holds the request code of the list dialog opened last; clickTookPlaceAtIndex branches on it,
	 * so it must be set whenever a list dialog is shown.
	 */
	private int LAUNCH_MODE;
	private SharedPreferences mSharedPreferences;
	/**
	 * Shown only for operator codes 8, 14, 35 and 43, where the user picks special or top-up
	 * instead of typing any amount.
	 */
	private RadioGroup mRadGrpRechargeType;
	private RadioButton mRadBtnSpecialRecharge, mRadBtnTopupRecharge;
	private String userPhoneNumber = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with no parent, so the layout's root layout params are not applied against the
		// container.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_one_layout, null);

		// to disable first edit text to be focused on first launch of
		// fragment
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Each new view starts with recharge option "1"; the radio listener, the offer pick and
		// the Proceed handler may overwrite it later.
		AppSingleton.getInstance().setRECHARGE_OPTION("1");
		mSharedPreferences = getActivity().getSharedPreferences("ezpay_prefs", Context.MODE_PRIVATE);
		// Views must be bound before the listener setup below, since every listener method
		// dereferences these fields.
		initializeLayout(root);
		setOnClickListner(root);
		setSpinnerAdapter();
		setSpinnerSelectionListners();
		// Added after initializeLayout has restored the saved number, so that restore does not
		// fire operator and circle detection.
		setTextChagedListner();
		return root;
	}

	/**
	 * Text change listner , get executed everytime user is entering a char in
	 * ME number edittext
	 * 
	 * when only four characters are entered then we get the circle ,operator
	 * code from DB using this inputed phone number and displays
	 */
	private void setTextChagedListner() {
		// Detection runs only when the text is exactly four characters long, e.g. typing "9876"
		// looks up 9876; a pasted full number never passes through length 4, and deleting back to
		// four characters runs the lookup again.
		mEdTxtPhoneNumber.addTextChangedListener(new TextWatcher() {

			// Fires on every edit, including deletions, so the lookup can run many times per
			// session.
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { if
			(s.toString().toCharArray().length == 4) { setCircleOperatorCodes(Integer.parseInt(s .toString())); } }

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

				@Override public void afterTextChanged(Editable s) {

				}
			});
	}

	/**
	 * uses the input first four charcters of phone number entered by user and
	 * querys db to get the corresponding circle and operator codes , wutg help
	 * of opertator_circle_detecton_helper class
	 * 
	 * @param mobileNumberToken
	 *            : phone number entered
	 */
	private void setCircleOperatorCodes(int mobileNumberToken) {
		// Both start as empty strings, so if the database throws they stay non-null and the code
		// takes the first branch below, not the reset branch.
		String circle = "";
		String operator = "";
		try {
			// A new helper is built on each lookup, and createDataBase must run before either
			// query.
			DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
			dbHelper.createDataBase();
			// Both queries use the same four-digit prefix as a string.
			circle = dbHelper.getCircleForMobileNumber(Integer.toString(mobileNumberToken));
			operator = dbHelper.getOperatorForMobileNumber(Integer.toString(mobileNumberToken));
		} catch (Exception e) {
			e.printStackTrace();
			// Any database error is shown to the user as the raw exception text.
			Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_LONG).show();
		}
		// A null from either query sends the flow to the reset branch below.
		if (circle != null && operator != null) {
			// Turns the operator and circle names from the database into the codes the singleton
			// lists use.
			OperatorCircleDetectionHelper operatorCircleDetectionHelper = new OperatorCircleDetectionHelper();
			String circleID = operatorCircleDetectionHelper.getCircleID(circle);
			String operatorID = operatorCircleDetectionHelper.getOperatorID(operator);

			// only proceed futher if opertorID is not empty
			// mainattaining the app singleton values
			if (!operatorID.equalsIgnoreCase("")) {
				AppSingleton.getInstance().setStrEntityOperatorCode(operatorID);
				mTxtVwOperatorName
						.setText(AppSingleton.getInstance().getMobileOperatorNameForCode(operatorID));
				AppSingleton.getInstance().setStrServiceProviderName(
						AppSingleton.getInstance().getMobileOperatorNameForCode(operatorID));
				// Default layout for any recognized operator: free amount field, no offers box, no
				// radio group; the four checks below override it.
				mEdTxtRechargeAmount.setVisibility(View.VISIBLE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.GONE);
			}
			if (!circleID.equalsIgnoreCase("")) {
				AppSingleton.getInstance().setStrEntityCirclCode(circleID);
				mTxtVwCircleName
						.setText(AppSingleton.getInstance().getMobileCircleNameForCode(circleID));
				AppSingleton.getInstance().setStrCircleName(
						AppSingleton.getInstance().getMobileCircleNameForCode(circleID));
				// The recharge type is set only when a circle was resolved.
				AppSingleton.getInstance().setStrRechargeType("MOBILE");
			}
			// These four operator codes use the special/topup radio choice instead of a free
			// amount. This set must match the one in clickTookPlaceAtIndex. As there, any other
			// detected operator takes a free amount (set above).
			if (operatorID.equals("14")) {
				mEdTxtRechargeAmount.setVisibility(View.GONE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.VISIBLE);
			}
			if (operatorID.equals("35")) {
				mEdTxtRechargeAmount.setVisibility(View.GONE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.VISIBLE);
			}
			if (operatorID.equals("43")) {
				mEdTxtRechargeAmount.setVisibility(View.GONE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.VISIBLE);
			}
			if (operatorID.equals("8")) {
				mEdTxtRechargeAmount.setVisibility(View.GONE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.VISIBLE);
			}
		} else {
			// reseting all the fiels which won't return the correct
			// circle / operator

			mTxtVwOperatorName.setText("--Select Operator --");
			// Only the labels and the radio group are reset; the operator and circle codes already
			// held in AppSingleton keep their values.
			mTxtVwCircleName.setText("--Select Circle --");
			mRadGrpRechargeType.setVisibility(View.GONE);
		}

	}

	/**
	 * Prepaid and postpaid act as a two-way toggle: tapping the unselected one selects it and
	 * clears the other, tapping the selected one does nothing.
	 */
	private void setOnClickListner(ViewGroup viewgroup) {
		mBtnPrepaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!mBtnPrepaid.isSelected()) {
					mBtnPrepaid.setSelected(true);
					mBtnPostPaid.setSelected(false);
				}
			}
		});
		mBtnPostPaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!mBtnPostPaid.isSelected()) {
					mBtnPostPaid.setSelected(true);
					mBtnPrepaid.setSelected(false);
				}
			}
		});
		// Proceed flow: store the number, cancel the previous validation toast, validate, block
		// one operator and circle pair, refine the recharge option from the price lists, then open
		// the preview.
		mBtnProceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// writing edittext phn no to preference

				SharedPreferences settings = getActivity().getSharedPreferences("phnumber", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor spe = settings.edit();
				spe.putString("phonenumber", mEdTxtPhoneNumber.getText().toString());
				spe.commit();

				try {
					// Cancels the last validation toast so a new tap does not queue messages
					// behind the old one.
					if (showToastMessage != null) {
						showToastMessage.cancel();
					}
					if (validateInput()) {
						String operator = mTxtVwOperatorName.getText().toString();
						String circle = mTxtVwCircleName.getText().toString();

						// Matches on the displayed label text, not on the stored codes.
						if (operator.equals("BSNL") && circle.equals("JAMMUANDKASHMIR")) {
							Toast.makeText(getActivity(),
									"This service is currently not available in this state",
									Toast.LENGTH_LONG).show();
						}

						else {
							// For these two operators, a typed amount that equals any price in
							// ratelist sets option "4"; the match is exact text, e.g. "150"
							// matches "150" but not "150.00".
							if (mTxtVwOperatorName.getText().toString().equals("VIDEOCON")
									|| mTxtVwOperatorName.getText().toString().equals("TATA DOCOMO")) {
								// The list checks run only for a typed amount, not for a picked
								// offer.
								if (mEdTxtRechargeAmount.getVisibility() == (View.VISIBLE)) {
									for (int i = 0; i < AppSingleton.getInstance().getratelist().size(); i++) {
										if (mEdTxtRechargeAmount.getText().toString()
												.equals(AppSingleton.getInstance().getratelist().get(i))) {

											AppSingleton.getInstance().setRECHARGE_OPTION("4");
											break;
										}

									}

								}
							}

							// The three loops run in order and each can overwrite the option, so
							// the last match wins: an amount found in both the recharge list and
							// the top-up list ends as "5", not "2". With no match the option keeps
							// its previous value.
							if (mTxtVwOperatorName.getText().toString().equals("BSNL")
									|| mTxtVwOperatorName.getText().toString().equals("MTNL")) {
								if (mEdTxtRechargeAmount.getVisibility() == (View.VISIBLE)) {
									for (int i = 0; i < AppSingleton.getInstance()
											.getrechargeslist().size(); i++) {
										if (mEdTxtRechargeAmount.getText().toString()
												.equals(AppSingleton.getInstance()
														.getrechargeslist().get(i))) {

											// The break leaves only this inner loop; the 3G and
											// top-up loops still run.
											AppSingleton.getInstance().setRECHARGE_OPTION("2");
											break;
										}

									}

									for (int i = 0; i < AppSingleton.getInstance()
											.getthreeglist().size(); i++) {
										if (mEdTxtRechargeAmount.getText().toString()
												.equals(AppSingleton.getInstance()
														.getthreeglist().get(i))) {

											AppSingleton.getInstance().setRECHARGE_OPTION("3");
											break;
										}

									}

									for (int i = 0; i < AppSingleton.getInstance()
											.gettopupelist().size(); i++) {
										if (mEdTxtRechargeAmount.getText().toString()
												.equals(AppSingleton.getInstance()
														.gettopupelist().get(i))) {

											AppSingleton.getInstance().setRECHARGE_OPTION("5");
											break;
										}

									}

								}
							}

							// Reached only after validation passes and the blocked pair check.
							Intent intent = new Intent(getActivity(), TransactionPreviewActivity.class);
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					// Any exception in the handler is shown as a toast and the preview is not
					// opened.
					Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Binds every view field; must run before any listener setup, and it restores the number from
	 * the same preference file and key that Proceed writes.
	 */
	private void initializeLayout(ViewGroup viewgroup) {
		mBtnPrepaid = (Button) viewgroup.findViewById(R.id.btnPrepaid);
		mBtnPostPaid = (Button) viewgroup.findViewById(R.id.btnPostpaid);
		mBtnProceed = (Button) viewgroup.findViewById(R.id.btnProceed);
		mEdTxtPhoneNumber = (EditText) viewgroup.findViewById(R.id.edtxtNumber);
		mEdTxtRechargeAmount = (EditText) viewgroup.findViewById(R.id.edtxtRechargeAmount);

		mRelLytOperatorPlaceholder = (RelativeLayout) viewgroup.findViewById(R.id.rellytPlaceholderOperator);
		mRelLytCirclePlaceHolder = (RelativeLayout) viewgroup.findViewById(R.id.rellytPlaceholderCircle);
		mTxtVwCircleName = (TextView) viewgroup.findViewById(R.id.txtvwCircle);
		mTxtVwOperatorName = (TextView) viewgroup.findViewById(R.id.txtvwOperator);
		mRelLytActiveOfferHolder = (RelativeLayout) viewgroup.findViewById(R.id.rellytPlaceholderActiveOffer);
		mTxtVwSelectedActiveOffer = (TextView) viewgroup.findViewById(R.id.txtvwActiveOffer);
		mRelLytActivePlansHolder = (RelativeLayout) viewgroup.findViewById(R.id.rellytPlaceholderActivePlans);
		mTxtVwActiveplanName = (TextView) viewgroup.findViewById(R.id.txtvwActivePlans);

		mRadGrpRechargeType = (RadioGroup) viewgroup.findViewById(R.id.radgrpRechargeType);
		mRadBtnSpecialRecharge = (RadioButton) viewgroup.findViewById(R.id.radbtnSpecialRecharge);
		mRadBtnTopupRecharge = (RadioButton) viewgroup.findViewById(R.id.radbtnTopupRecharge);

		// Prepaid is the starting choice on each new view.
		mBtnPrepaid.setSelected(true);

		SharedPreferences settings1 = getActivity().getSharedPreferences("phnumber", Context.MODE_MULTI_PROCESS);
		if (settings1.contains("phonenumber")) {

			mEdTxtPhoneNumber.setText(settings1.getString("phonenumber", ""));
		}

	}

	/**
	 * Wires the operator, circle, offer and plan boxes and the recharge type radio group. The list
	 * dialogs all share one tag, and each one stores its request code in LAUNCH_MODE so a later
	 * pick is read as the right list.
	 */
	private void setSpinnerSelectionListners() {
		mRelLytOperatorPlaceholder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

				DialogFragment dialogFragmentInstance = new DialogFragment();
				// The request code goes both to the dialog target and to LAUNCH_MODE below.
				dialogFragmentInstance.setTargetFragment(FragmentOne.this, SHOW_OPERATOR_LIST);
				dialogFragmentInstance.show(fragmentManager, "LOCATION_PICKER");
				LAUNCH_MODE = SHOW_OPERATOR_LIST;
			}
		});
		mRelLytCirclePlaceHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

				DialogFragment dialogFragmentInstance = new DialogFragment();
				dialogFragmentInstance.setTargetFragment(FragmentOne.this, SHOW_CIRCLE_LIST);
				dialogFragmentInstance.show(fragmentManager, "LOCATION_PICKER");

				LAUNCH_MODE = SHOW_CIRCLE_LIST;

			}
		});
		// Offers are fetched only when a circle code is set; the operator code is not checked
		// here.
		mRelLytActiveOfferHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!AppSingleton.getInstance().getStrEntityCirclCode().equalsIgnoreCase("")) {
					new GetActiveOffersAsync().execute();
					Toast.makeText(getActivity(), "Loading Offers...", Toast.LENGTH_SHORT)
							   .show();
				} else {
					Toast.makeText(getActivity(), "Please select circle", Toast.LENGTH_LONG)
							   .show();
				}

			}
		});

		// Switches between a typed top-up amount and a picked special offer, and sets the matching
		// recharge option.
		mRadGrpRechargeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if (checkedId == R.id.radbtnTopupRecharge) {
					mEdTxtRechargeAmount.setVisibility(View.VISIBLE);
					mRelLytActiveOfferHolder.setVisibility(View.GONE);
					// Fetches offers in the background only to fill the per-type price lists that
					// Proceed matches against; no dialog is opened.
					new GetActiveOffersAsync2().execute();

					// VIDEOCON top-up uses option "GFLX"; every other operator's top-up uses "1".
					if (mTxtVwOperatorName.getText().toString().equals("VIDEOCON")) {
						AppSingleton.getInstance().setRECHARGE_OPTION("GFLX");
					} else {
						AppSingleton.getInstance().setRECHARGE_OPTION("1");
					}
				}
				if (checkedId == R.id.radbtnSpecialRecharge) {
					mEdTxtRechargeAmount.setVisibility(View.GONE);
					mRelLytActiveOfferHolder.setVisibility(View.VISIBLE);
					// With the amount field hidden, validateInput requires an offer to be picked
					// instead of an amount.
					AppSingleton.getInstance().setRECHARGE_OPTION("2");
				}
			}
		});

		// Asks which plan kind to list; each button stores its kind in plantype before starting
		// the fetch, which reads it off the UI thread.
		mRelLytActivePlansHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
				alertbox.setTitle("Plan Options");
				alertbox.setMessage("This is only an indication, actual talktime/value depends upon service provider ");
				alertbox.setPositiveButton("Top_Up", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 1 selects top-up plans, 2 message plans and 3 internet plans in
						// GetActivePlansAsync.
						plantype = 1;
						new GetActivePlansAsync().execute();
						Toast.makeText(getActivity(), "Loading Plans...", Toast.LENGTH_SHORT).show();

					}
				});
				alertbox.setNeutralButton("Msg_Plan", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						plantype = 2;
						new GetActivePlansAsync().execute();

						Toast.makeText(getActivity(), "Loading Plans...", Toast.LENGTH_SHORT).show();

					}
				});
				alertbox.setNegativeButton("Internet_Plan", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						plantype = 3;
						new GetActivePlansAsync().execute();
						Toast.makeText(getActivity(), "Loading Plans...", Toast.LENGTH_SHORT).show();

					}
				});
				alertbox.show();
			}
		});

}

	private void setSpinnerAdapter() {
	}
	/**
	 * Keeps the latest validation toast so the Proceed handler can cancel it before checking
	 * again.
	 */
	Toast showToastMessage;

	/**
	 * Checks in order, operator code, circle code, number present, number length, then amount or
	 * offer, and shows a toast for the first failure only. For example a nine-digit number fails
	 * with the ten-digit message. Only a number of length below 10 is rejected by the length
	 * check.
	 */
	private boolean validateInput() {

		boolean isValid = false;
		Log.v("___", mEdTxtPhoneNumber.getText().toString());
		AppSingleton appSingletonInstance = AppSingleton.getInstance();
		if (appSingletonInstance.getStrEntityOperatorCode().equalsIgnoreCase("")) {
			showToastMessage = Toast.makeText(getActivity(), "Please select operator", Toast.LENGTH_SHORT);
			showToastMessage.show();
		} else if (appSingletonInstance.getStrEntityCirclCode().equalsIgnoreCase("")) {
			showToastMessage = Toast.makeText(getActivity(), "Please select circle", Toast.LENGTH_LONG);
			showToastMessage.show();
		}

		else if (mEdTxtPhoneNumber.getText().toString().equalsIgnoreCase("")) {
			showToastMessage = Toast.makeText(getActivity(), "Please enter your mobile number", Toast.LENGTH_LONG);
			showToastMessage.show();
		} else if (mEdTxtPhoneNumber.getText().length() < 10) {
			showToastMessage = Toast.makeText(getActivity(), "Mobile no. should be of 10 digits", Toast.LENGTH_LONG);
			showToastMessage.show();
		} else {
			// The number is stored before the amount checks, so it reaches the singleton even when
			// the amount check fails.
			AppSingleton.getInstance().setStrEntityNumber(mEdTxtPhoneNumber.getText().toString());

			// The amount field's visibility decides which input is required: a typed amount when
			// shown, a picked offer when hidden.
			if (mEdTxtRechargeAmount.getVisibility() == View.VISIBLE) {
				if (mEdTxtRechargeAmount.getText().toString().equalsIgnoreCase("")) {
					showToastMessage = Toast.makeText(getActivity(), "Please enter recharge amount", Toast.LENGTH_LONG);
					showToastMessage.show();
				} else {
					AppSingleton.getInstance().setStrEntityRechargeAmount(mEdTxtRechargeAmount.getText().toString());
					isValid = true;
				}
			} else {
				// Compares against the exact placeholder text that clickTookPlaceAtIndex restores
				// after each operator or circle pick, so the two strings must stay identical.
				if (mTxtVwSelectedActiveOffer.getText().toString().equalsIgnoreCase("--Select Active Offer --")) {
					showToastMessage = Toast.makeText(getActivity(), "Please select an Active Offer",
							   Toast.LENGTH_LONG);
					showToastMessage.show();
				} else {
					isValid = true;
				}
			}

		}
		return isValid;

	}

	/**
	 * Applies a pick from a list dialog. LAUNCH_MODE decides which singleton lists clickIndex
	 * indexes; a pick while the plans list was last opened matches no branch and changes nothing.
	 */
	@Override
	public void clickTookPlaceAtIndex(int clickIndex) {

		if (LAUNCH_MODE == SHOW_OPERATOR_LIST) {
			// A new operator clears the chosen offer, since offers depend on operator and circle.
			mTxtVwSelectedActiveOffer.setText("--Select Active Offer --");
			// Code and name come from two parallel singleton lists at the same index, so those
			// lists must stay in the same order.
			AppSingleton.getInstance().setStrEntityOperatorCode(
					   AppSingleton.getInstance().getMOBILE_OPERATOR_CODE().get(clickIndex));
			mTxtVwOperatorName.setText(
					   AppSingleton.getInstance().getMOBILE_OPERATORS().get(clickIndex));
			AppSingleton.getInstance().setStrServiceProviderName(
					   AppSingleton.getInstance().getMOBILE_OPERATORS().get(clickIndex));
			// Same four codes as in setCircleOperatorCodes; these show the radio group instead of
			// the amount field.
			if ((AppSingleton.getInstance().getStrEntityOperatorCode().equals("8"))
					   | (AppSingleton.getInstance().getStrEntityOperatorCode().equals("35"))
					   | (AppSingleton.getInstance().getStrEntityOperatorCode().equals("14"))
					   | (AppSingleton.getInstance().getStrEntityOperatorCode().equals("43"))) {
				mEdTxtRechargeAmount.setVisibility(View.GONE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.VISIBLE);
			} else {
				mEdTxtRechargeAmount.setVisibility(View.VISIBLE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.GONE);
			}
		}
		// A new circle also clears the chosen offer and sets the recharge type to MOBILE.
		if (LAUNCH_MODE == SHOW_CIRCLE_LIST) {
			mTxtVwSelectedActiveOffer.setText("--Select Active Offer --");
			AppSingleton.getInstance()
					   .setStrEntityCirclCode(AppSingleton.getInstance().getCIRCLE_CODES().get(clickIndex));
			mTxtVwCircleName.setText(AppSingleton.getInstance().getCIRCLE_NAMES().get(clickIndex));
			AppSingleton.getInstance()
					   .setStrCircleName(AppSingleton.getInstance().getCIRCLE_NAMES().get(clickIndex));
			AppSingleton.getInstance().setStrRechargeType("MOBILE");
		}

		// Offer entries are built as "Rs <price> <description>" by the offers tasks, so the second
		// space-separated token is the price.
		if (LAUNCH_MODE == SHOW_ACTIVE_OFFERS) {

			String response = AppSingleton.getInstance().getArrLstActiveOfferList().get(clickIndex);
			// e.g. "Rs 199 Unlimited calls TOPUP" gives amount "199".
			String rechargeAmount = response.split(" ")[1];
			AppSingleton.getInstance().setStrEntityRechargeAmount(rechargeAmount);
			// The substring starts at the last space, so it keeps that space: the example gives "
			// TOPUP" and option "5". Any other last word leaves the option unchanged.
			String value = response.substring(response.lastIndexOf(" "), response.length());
			if (value.equals(" Recharge-3G")) {
				AppSingleton.getInstance().setRECHARGE_OPTION("3");
			}
			if (value.equals(" GSPL")) {
				AppSingleton.getInstance().setRECHARGE_OPTION("4");
			}
			if (value.equals(" TOPUP")) {
				AppSingleton.getInstance().setRECHARGE_OPTION("5");
			}

			mTxtVwSelectedActiveOffer
					   .setText(AppSingleton.getInstance().getArrLstActiveOfferList().get(clickIndex));
		}

	}

	/**
	 * Plan kind for the next plans fetch: 0 none, 1 top-up, 2 message, 3 internet; set on the UI
	 * thread and read by the background task.
	 */
	int plantype = 0;

	/**
	 * Fetches offers for the current operator and circle codes, rebuilds the display list and
	 * ratelist, and on success opens the offers dialog.
	 */
	private class GetActiveOffersAsync extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts non-null; doInBackground sets it to null on any exception, which onPostExecute
		 * reads as a network failure.
		 */
		ActiveOffersResponse activeOffersResponse = new ActiveOffersResponse();

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				WebServiceClient webServiceClient = new WebServiceClient();
				activeOffersResponse = webServiceClient.getActiveOffers(
						   AppSingleton.getInstance().getStrEntityOperatorCode(),
						   AppSingleton.getInstance().getStrEntityCirclCode()

						   );

				// Both lists are cleared only on success, so a failed response leaves the previous
				// lists in place.
				if (activeOffersResponse.getActiveOffers().isSuccess()) {
					AppSingleton.getInstance().getArrLstActiveOfferList().clear();
					AppSingleton.getInstance().getratelist().clear();
					// Recharge, top-up and 3G entries are appended in that order. Each display
					// entry and its price are added together, so index i means the same offer in
					// both lists.
					for (int i = 0; i < activeOffersResponse.getActiveOffers().getAll_data().getRecharge()
							   .length; i++) {
						Log.d("Length",
								   "" + activeOffersResponse.getActiveOffers().getAll_data().getRecharge().length);
						String data = "Rs "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge()[i].getPrice()
								   + " "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge()[i]
								   .getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);
						String rate = activeOffersResponse.getActiveOffers().getAll_data().getRecharge()[i].getPrice();
						AppSingleton.getInstance().getratelist().add(rate);

					}

					for (int i = 0; i < activeOffersResponse.getActiveOffers().getAll_data().getTopup()
							   .length; i++) {
						String data = "Rs "
								   + activeOffersResponse.getActiveOffers().getAll_data().getTopup()[i].getPrice()
								   + " "
								   + activeOffersResponse.getActiveOffers().getAll_data().getTopup()[i]
								   .getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);
						String rate = activeOffersResponse.getActiveOffers().getAll_data().getTopup()[i].getPrice();
						AppSingleton.getInstance().getratelist().add(rate);
					}

					for (int i = 0; i < activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()
							   .length; i++) {
						String data = "Rs "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()[i].getPrice()
								   + " "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()[i]
								   .getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);
						String rate = activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()[i]
								   .getPrice();
						AppSingleton.getInstance().getratelist().add(rate);
					}
				}
			} catch (Exception e) {
				// Null here means the request threw, as opposed to a response that reports no
				// success.
				activeOffersResponse = null;
				Log.d("Error", e.toString());
			}

			return (null);
		}

		@Override
		protected void onPostExecute(Void result) {
			// The screen may have gone (rotation, exit) while the offers were fetched.
			if (getActivity() == null)
				return;
			if (activeOffersResponse != null) {
				if (activeOffersResponse.getActiveOffers().isSuccess()) {
					FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

					DialogFragment dialogFragmentInstance = new DialogFragment();
					dialogFragmentInstance.setTargetFragment(FragmentOne.this, SHOW_ACTIVE_OFFERS);
					dialogFragmentInstance.show(fragmentManager, "LOCATION_PICKER");
					// Set after showing the dialog so the pick is read as an offer index.
					LAUNCH_MODE = SHOW_ACTIVE_OFFERS;

				} else {

					// The error toast is wrapped so any exception while reading the error text is
					// dropped.
					try {
						Toast.makeText(getActivity(), activeOffersResponse.getActiveOffers().getErr_desc(),
								   Toast.LENGTH_LONG).show();
					} catch (Exception e) {
					}
				}

			} else {
				Toast.makeText(getActivity(), "Coud not get the active offers ,please check your network connection and try in some time",
						   Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Same fetch as GetActiveOffersAsync, but also fills the recharge, top-up and 3G price lists,
	 * one per type, and opens no dialog; it only shows the error text when the response is not a
	 * success.
	 */
	private class GetActiveOffersAsync2 extends AsyncTask<Void, Void, Void> {
		ActiveOffersResponse activeOffersResponse = new ActiveOffersResponse();

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The per-type lists hold the prices of this operator and circle only.
				AppSingleton.getInstance().getrechargeslist().clear();
				// These stay empty if the fetch throws or fails, so no typed amount matches them
				// on Proceed.
				AppSingleton.getInstance().gettopupelist().clear();
				AppSingleton.getInstance().getthreeglist().clear();
				WebServiceClient webServiceClient = new WebServiceClient();
				activeOffersResponse = webServiceClient.getActiveOffers(
						   AppSingleton.getInstance().getStrEntityOperatorCode(),
						   AppSingleton.getInstance().getStrEntityCirclCode()

						   );

				if (activeOffersResponse.getActiveOffers().isSuccess()) {
					AppSingleton.getInstance().getArrLstActiveOfferList().clear();
					AppSingleton.getInstance().getratelist().clear();
					for (int i = 0; i < activeOffersResponse.getActiveOffers().getAll_data().getRecharge()
							   .length; i++) {
						Log.d("Length",
								   "" + activeOffersResponse.getActiveOffers().getAll_data().getRecharge().length);
						String data = "Rs "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge()[i].getPrice()
								   + " "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge()[i]
								   .getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);
						String rate = activeOffersResponse.getActiveOffers().getAll_data().getRecharge()[i].getPrice();
						AppSingleton.getInstance().getratelist().add(rate);
						// The three per-type lists were cleared before this fetch, so only this
						// operator and circle's prices are matched on Proceed.
						AppSingleton.getInstance().getrechargeslist().add(rate);
					}

					for (int i = 0; i < activeOffersResponse.getActiveOffers().getAll_data().getTopup()
							   .length; i++) {
						String data = "Rs "
								   + activeOffersResponse.getActiveOffers().getAll_data().getTopup()[i].getPrice()
								   + " "
								   + activeOffersResponse.getActiveOffers().getAll_data().getTopup()[i]
								   .getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);
						String rate = activeOffersResponse.getActiveOffers().getAll_data().getTopup()[i].getPrice();
						AppSingleton.getInstance().getratelist().add(rate);
						// Top-up prices feed option "5" on Proceed.
						AppSingleton.getInstance().gettopupelist().add(rate);
					}

					for (int i = 0; i < activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()
							   .length; i++) {
						String data = "Rs "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()[i].getPrice()
								   + " "
								   + activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()[i]
								   .getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);
						String rate = activeOffersResponse.getActiveOffers().getAll_data().getRecharge_3g()[i]
								   .getPrice();
						AppSingleton.getInstance().getratelist().add(rate);
						// 3G prices feed option "3" on Proceed.
						AppSingleton.getInstance().getthreeglist().add(rate);
					}
				}
			} catch (Exception e) {
				// Null makes onPostExecute skip all messages, since it only reports a failed
				// response.
				activeOffersResponse = null;
				Log.d("Error", e.toString());
			}

			return (null);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (activeOffersResponse != null) {
				if (!activeOffersResponse.getActiveOffers().isSuccess()) {

					try {
						Toast.makeText(getActivity(), activeOffersResponse.getActiveOffers().getErr_desc(),
								   Toast.LENGTH_LONG).show();
					} catch (Exception e) {
					}
				}

			}

		}

	}

	/**
	 * Fetches plans for the current operator and circle codes, fills the plan list with the one
	 * kind chosen in plantype, and on success opens the plans dialog.
	 */
	private class GetActivePlansAsync extends AsyncTask<Void, Void, Void> {
		ActivePlansResponse activePlansResponse = new ActivePlansResponse();

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				WebServiceClient webServiceClient = new WebServiceClient();
				activePlansResponse = webServiceClient.getActiveplans(
						   AppSingleton.getInstance().getStrEntityOperatorCode(),
						   AppSingleton.getInstance().getStrEntityCirclCode()

						   );

				// Logs the codes used for the request.
				Log.d("OPerator code", AppSingleton.getInstance().getStrEntityOperatorCode());
				Log.d("Circle code", AppSingleton.getInstance().getStrEntityCirclCode());
				if (activePlansResponse.getActivePlans().isSuccess()) {
					// The plan list is cleared only on a successful response.
					AppSingleton.getInstance().getArrLstActiveplanList().clear();

					// The three blocks are checked one after another; because each resets
					// plantype, only the first matching block runs.
					if (plantype == 1) {
						for (int i = 0; i < activePlansResponse.getActivePlans().getAll_data().gettopup_plan()
								   .length; i++) {
							String data = "" + activePlansResponse.getActivePlans().getAll_data()
									   .gettopup_plan()[i].getPrice() + " "
									   + activePlansResponse.getActivePlans().getAll_data().gettopup_plan()[i]
									   .getDescription()
									   + " "
									   + activePlansResponse.getActivePlans().getAll_data().gettopup_plan()[i]
									   .getvalidity()

									   ;
							// Entries are price, description and validity joined by two spaces; if
							// all three parts are empty the result is two spaces, length 2, and is
							// skipped.
							if (data.length() > 2)
								AppSingleton.getInstance().getArrLstActiveplanList().add(data);
						}
						// Back to 0 once one list is filled; a later fetch fills nothing unless a
						// button sets it again.
						plantype = 0;
					}
					if (plantype == 2) {
						for (int i = 0; i < activePlansResponse.getActivePlans().getAll_data().getmsg_plan()
								   .length; i++) {
							String data = "" + activePlansResponse.getActivePlans().getAll_data().getmsg_plan()[i]
									   .getPrice() + " "
									   + activePlansResponse.getActivePlans().getAll_data().getmsg_plan()[i]
									   .getDescription() + " "
									   + activePlansResponse.getActivePlans().getAll_data().getmsg_plan()[i]
									   .getvalidity();
							if (data.length() > 2)
								AppSingleton.getInstance().getArrLstActiveplanList().add(data);

						}
						plantype = 0;
					}
					if (plantype == 3) {
						for (int i = 0; i < activePlansResponse.getActivePlans().getAll_data().getinternet_plan()
								   .length; i++) {
							String data = "" + activePlansResponse.getActivePlans().getAll_data()
									   .getinternet_plan()[i].getPrice() + " "
									   + activePlansResponse.getActivePlans().getAll_data().getinternet_plan()[i]
									   .getDescription() + " "
									   + activePlansResponse.getActivePlans().getAll_data().getinternet_plan()[i]
									   .getvalidity();
							if (data.length() > 2)
								AppSingleton.getInstance().getArrLstActiveplanList().add(data);
						}
						plantype = 0;
					}

				}
} catch (Exception e) {
    // Null tells onPostExecute to show the network message.
    activePlansResponse = null;
    Log.d("Error in response", e.toString());
}

        return (null);
}

@Override
protected void onPostExecute(Void result) {
    // Any exception while showing the result, such as no attached activity, is caught and dropped.
    try
    {
        if (activePlansResponse != null) {
            if (activePlansResponse.getActivePlans().isSuccess()) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                DialogFragment dialogFragmentInstance = new DialogFragment();
                dialogFragmentInstance.setTargetFragment(FragmentOne.this, SHOW_ACTIVE_PLANS);
                dialogFragmentInstance.show(fragmentManager, "LOCATION_PICKER");
                // Set after showing the dialog; clickTookPlaceAtIndex has no branch for this
                // value, so a plan pick does not change any selection.
                LAUNCH_MODE = SHOW_ACTIVE_PLANS;

            } else {

                Toast.makeText(getActivity(), activePlansResponse.getActivePlans().getErr_desc(),
                         Toast.LENGTH_LONG).show();

            }

        } else {
            // Shown when the request threw before a response was read.
            Toast.makeText(getActivity(), "Coud not get the active Plans , please check your network connection and try in some time",
                     Toast.LENGTH_LONG).show();
        }

    } catch (Exception e) {
    }

}

}

}
