/*
 * Runs the data card recharge form: the user enters a subscriber number, picks a provider and a
 * circle from dialogs, and then either types an amount or picks a fetched active offer. Each
 * picker opens DialogFragment with a request code and records the same code in LAUNCH_MODE, so
 * clickTookPlaceAtIndex can tell which list the returned position belongs to. Choices are written
 * to the AppSingleton as they are made. GetActiveOffersAsync fetches the offer list off the UI
 * thread and stores it there before the offer dialog opens. Proceed runs validateInput and starts
 * TransactionPreviewActivity only if it passes.
 */
package com.belvotia.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import com.belvotia.ezpay.controller.ClickPositionCallback;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.ActiveOffersResponse;

public class FragmentThree extends Fragment implements ClickPositionCallback {

	private RelativeLayout mRelLytActiveOfferPicker;
	private RelativeLayout mRelLytPlaceholderCircle;
	private TextView mTxtVwActiveOfferValue;
	private TextView mTxtVwCircleValue;
	private RadioGroup mRadGrpRechargeType;
	private RadioButton mRadBtnSpecialRecharge;
	private RadioButton mRadBtnTopUpRecharge;
	private RelativeLayout mRelLytDataCardProvider;
	private TextView mTxtVwDataCardProviderValue;

	/**
	 * These codes must equal the ones DialogFragment tests, since the code alone chooses which
	 * singleton list the dialog shows and which branch of clickTookPlaceAtIndex handles the reply.
	 */
	private static final int DISPLAY_DATACARD_CIRCLES = 1213;
	private static final int DISPLAY_DATACARD_ACTIVE_OFFERS = 1216;
	private final int DISPLAY_DATACARD_PROVIDERS = 1215;

	private EditText mEdTxtPhoneNumber;
	private EditText mEdTxtRechargeAmount;
	private Button mBtnPrepaid;
	private Button mBtnPostPaid;
	private Button mBtnProceed;

	/**
	 * Holds the request code of the picker opened last. It starts at 0, which matches no branch,
	 * so a callback before any picker opens changes nothing.
	 */
	private int LAUNCH_MODE;
	/**
	 * Static, so every instance shares one typeface and each newInstance call replaces it.
	 */
	private static Typeface custom_spinner_font;
	private CustomSpinnerAdapter mCustomSpinnerAdapter;

	public FragmentThree() {
	}

	public static Fragment newInstance(Context context) {
		FragmentThree f = new FragmentThree();
		custom_spinner_font = Typeface.createFromAsset(context.getAssets(),
				"DroidSans.ttf");

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_three_layout, null);

		/*
		 * To ensure that the keyboard does not push the view up
		 */
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initializeLayout(root);
		// Must follow initializeLayout, which assigns every view these listeners use. The
		// offer-picker listener set here also replaces the one set there.
		setOnClickListner(root);
		return root;
	}

	private void setOnClickListner(ViewGroup viewgroup) {

		// Prepaid and postpaid act as a pair: selecting one clears the other. Prepaid starts
		// selected in initializeLayout, so exactly one of them is selected at a time.
		mBtnPrepaid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!mBtnPrepaid.isSelected()) {
					mBtnPrepaid.setSelected(true);
					mBtnPostPaid.setSelected(false);
				}

			}
		});

		mBtnPostPaid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!mBtnPostPaid.isSelected()) {
					mBtnPostPaid.setSelected(true);
					mBtnPrepaid.setSelected(false);

				}

			}
		});

		mBtnProceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/*
				 * IF-> we got all data we need, ELSE-> Toast do something
				 */
				if (validateInput())
					startActivity(new Intent(getActivity(),
							TransactionPreviewActivity.class));
			}
		});

		mRelLytDataCardProvider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/*
				 * RequestCode 1215 for Datacard service provider
				 */

				FragmentManager fm = getActivity().getSupportFragmentManager();
				DialogFragment temp = new DialogFragment();
				temp.setTargetFragment(FragmentThree.this,
						DISPLAY_DATACARD_PROVIDERS);
				// LAUNCH_MODE can be set after show because show only commits a transaction; the
				// dialog cannot deliver a click before this handler returns.
				LAUNCH_MODE = DISPLAY_DATACARD_PROVIDERS;
				temp.show(fm, "LOCATION_PICKER");
			}
		});

		// An empty circle code means no circle has been picked yet. Offers are fetched per
		// operator and circle, so none can be requested without it.
		mRelLytActiveOfferPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (!AppSingleton.getInstance().getStrEntityCirclCode()
						.equalsIgnoreCase(""))
					new GetActiveOffersAsync().execute();
				else
					Toast.makeText(getActivity(), "Please select circle",
							Toast.LENGTH_LONG).show();

			}
		});

	}

	/**
	 * Fetches offers for the stored operator and circle on a background thread, rewrites the
	 * singleton's offer list, then opens the offer picker on the UI thread. A null
	 * activeOffersResponse marks a failed fetch for onPostExecute.
	 */
	private class GetActiveOffersAsync extends
			AsyncTask<Void, Void, Void> {
		private ActiveOffersResponse activeOffersResponse;

		GetActiveOffersAsync() {
			activeOffersResponse = new ActiveOffersResponse();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				WebServiceClient webServiceClient = new WebServiceClient();
				// Any exception here, including a null response or null arrays, lands in the catch
				// below and is reported as a generic failure.
				activeOffersResponse = webServiceClient.getActiveOffers(
						AppSingleton.getInstance()
								.getStrEntityOperatorCode(),
						AppSingleton.getInstance()
								.getStrEntityCirclCode());
				if (activeOffersResponse.getActiveOffers().isSuccess()) {
					// success=> get all the offers
					AppSingleton.getInstance().getArrLstActiveOfferList()
							.clear();
					// Each recharge entry becomes "Rs <price> <description>". For example, price
					// 98 and description "1GB 28 days" give "Rs 98 1GB 28 days";
					// clickTookPlaceAtIndex later takes the second space-separated word, 98, as
					// the amount.
					for (int iter = 0; iter < activeOffersResponse
							.getActiveOffers().getAll_data().getRecharge().length; iter++) {
						String temp = "Rs "
								+ activeOffersResponse.getActiveOffers()
										.getAll_data().getRecharge()[iter]
										.getPrice()
								+ " "
								+ activeOffersResponse.getActiveOffers()
										.getAll_data().getRecharge()[iter]
										.getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList()
								.add(temp);
					}

					// 3G entries follow the plain ones in the same list, so dialog positions count
					// the plain offers first.
					for (int iter = 0; iter < activeOffersResponse
							.getActiveOffers().getAll_data().getRecharge_3g().length; iter++) {
						String temp = "Rs "
								+ activeOffersResponse.getActiveOffers()
										.getAll_data().getRecharge_3g()[iter]
										.getPrice()
								+ " "
								+ activeOffersResponse.getActiveOffers()
										.getAll_data().getRecharge_3g()[iter]
										.getDescription();
						AppSingleton.getInstance().getArrLstActiveOfferList()
								.add(temp);
					}
				}
			} catch (Exception ex) {
				// The offer list may already be cleared or partly filled when this runs. Only the
				// null flag tells onPostExecute that the fetch failed.
				activeOffersResponse = null;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void unused) {
			// after receiving offers
			// refresh the list of offers
			// show them to user
			// The screen may have gone (rotation, exit) while the offers were fetched.
			if (getActivity() == null)
				return;

			if (activeOffersResponse != null) {
				// Success opens the picker with code 1216, which makes DialogFragment show the
				// offer list just filled.
				if (activeOffersResponse.getActiveOffers().isSuccess()) {
					FragmentManager fm = getActivity()
							.getSupportFragmentManager();
					DialogFragment temp = new DialogFragment();
					temp.setTargetFragment(FragmentThree.this,
							DISPLAY_DATACARD_ACTIVE_OFFERS);
					temp.show(fm, "LOCATION_PICKER");
					LAUNCH_MODE = DISPLAY_DATACARD_ACTIVE_OFFERS;

				} else {
					try {
						Toast.makeText(
								getActivity(),
								activeOffersResponse.getActiveOffers()
										.getErr_desc(), Toast.LENGTH_LONG)
								.show();
					} catch (Exception ex) {
						// getActiveOffers.getErr_desc throwing exception
					}
				}

			} else {

				Toast.makeText(getActivity(),
						"Coud not get the active offers , please try in some time",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void initializeLayout(ViewGroup viewgroup) {

		mRelLytDataCardProvider = (RelativeLayout) viewgroup
				.findViewById(R.id.rellytDatacardProviderContainer);
		mTxtVwDataCardProviderValue = (TextView) viewgroup
				.findViewById(R.id.txtvwDatacardServiceProvider);
		mEdTxtPhoneNumber = (EditText) viewgroup.findViewById(R.id.edtxtNumber);
		mEdTxtRechargeAmount = (EditText) viewgroup
				.findViewById(R.id.edtxtRechargeAmount);

		mBtnPrepaid = (Button) viewgroup.findViewById(R.id.btnPrepaid);
		mBtnPostPaid = (Button) viewgroup.findViewById(R.id.btnPostpaid);
		mBtnPrepaid.setSelected(true);
		mBtnProceed = (Button) viewgroup.findViewById(R.id.btnProceed);
		mRelLytActiveOfferPicker = (RelativeLayout) viewgroup
				.findViewById(R.id.rellytPlaceholderActiveOffer);
		mTxtVwActiveOfferValue = (TextView) viewgroup
				.findViewById(R.id.txtvwActiveOffer);
		mRadGrpRechargeType = (RadioGroup) viewgroup
				.findViewById(R.id.radgrpRechargeType);
		mRadBtnSpecialRecharge = (RadioButton) viewgroup
				.findViewById(R.id.radbtnSpecialRecharge);
		mRadBtnTopUpRecharge = (RadioButton) viewgroup
				.findViewById(R.id.radbtnTopupRecharge);

		mRelLytPlaceholderCircle = (RelativeLayout) viewgroup
				.findViewById(R.id.rellytPlaceholderCircle);
		mTxtVwCircleValue = (TextView) viewgroup.findViewById(R.id.txtvwCircle);

		// recharge type selection
		mRadGrpRechargeType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The visibility set here decides which branch validateInput takes. A
						// visible amount field means an amount is required; otherwise an offer
						// must be picked.
						if (checkedId == R.id.radbtnTopupRecharge) {
							// top up recharge is selected
							mEdTxtRechargeAmount.setVisibility(View.VISIBLE);
							mRelLytActiveOfferPicker.setVisibility(View.GONE);
							AppSingleton.getInstance().setRECHARGE_OPTION("1");

						}

						if (checkedId == R.id.radbtnSpecialRecharge) {
							// special recharge selected
							mEdTxtRechargeAmount.setVisibility(View.GONE);
							mRelLytActiveOfferPicker
									.setVisibility(View.VISIBLE);
							AppSingleton.getInstance().setRECHARGE_OPTION("2");
						}

					}
				});

		// onclick listner for circle
		mRelLytPlaceholderCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				/*
				 * RequestCode 1213 for Datacard circles
				 */

				FragmentManager fm = getActivity().getSupportFragmentManager();
				DialogFragment temp = new DialogFragment();
				temp.setTargetFragment(FragmentThree.this,
						DISPLAY_DATACARD_CIRCLES);
				temp.show(fm, "LOCATION_PICKER");
				LAUNCH_MODE = DISPLAY_DATACARD_CIRCLES;
			}
		});

		// onclick listner for Active offers
		mRelLytActiveOfferPicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (!AppSingleton.getInstance().getStrEntityCirclCode()
						.equalsIgnoreCase(""))
					new GetActiveOffersAsync().execute();
				else
					Toast.makeText(getActivity(), "Please select circle",
							Toast.LENGTH_LONG).show();
			}

		});

	}// end of initializeLayout

	/**
	 * Checks run in order and stop at the first failure, which shows one toast and returns false.
	 * True is returned only when every check passes.
	 */
	private boolean validateInput() {
		/*
		 * check for empty values,, show Toast if needed
		 */

		boolean isAllInputProper = false;

		Log.v("___", mEdTxtPhoneNumber.getText().toString());
		AppSingleton temp = AppSingleton.getInstance();
		// The length test only sets a minimum: 9 digits fail, while 10 or 11 pass.
		if (mEdTxtPhoneNumber.getText().toString().equalsIgnoreCase(""))
			Toast.makeText(getActivity(), "Please enter your subscriber number",
					Toast.LENGTH_LONG).show();
		else if (!(mEdTxtPhoneNumber.getText().length() >= 10))
			Toast.makeText(getActivity(), "device no should be of ten digits",
					Toast.LENGTH_LONG).show();
		else {
			// success till now keep going
			AppSingleton.getInstance().setStrEntityNumber(
					mEdTxtPhoneNumber.getText().toString());
			// The number is already stored in the singleton at this point, even if a later check
			// fails. The provider is judged by the operator code in the singleton, the circle by
			// its label still showing the exact placeholder text.
			if (temp.getStrEntityOperatorCode().equalsIgnoreCase(""))
				Toast.makeText(getActivity(), "Please select service provider",
						Toast.LENGTH_LONG).show();
			else if (mTxtVwCircleValue.getText().toString()
					.equals("--Select Circle --"))
				Toast.makeText(getActivity(), "Please select circle",
						Toast.LENGTH_LONG).show();
			else if (mEdTxtRechargeAmount.getVisibility() == View.VISIBLE) {
				if (mEdTxtRechargeAmount.getText().toString()
						.equalsIgnoreCase(""))
					Toast.makeText(getActivity(), "Please enter recharge amount",
							Toast.LENGTH_LONG).show();
				else {
					// In amount mode the typed amount becomes the recharge amount. In offer mode
					// it was already stored when the offer was picked.
					AppSingleton.getInstance().setStrEntityRechargeAmount(
							mEdTxtRechargeAmount.getText().toString());
					isAllInputProper = true;
				}
			} else {
				// the other one visible
				if (mTxtVwActiveOfferValue.getText().toString()
						.equalsIgnoreCase("--Select Active Offer --"))
					Toast.makeText(getActivity(),
							"Please select an Active Offer", Toast.LENGTH_LONG)
							.show();
				else
					isAllInputProper = true;
			}
		}

		return isAllInputProper;

	}

	/**
	 * The dialog returns only a row position, so LAUNCH_MODE picks the list to index. Each index
	 * is in range because it came from a dialog showing that same list.
	 */
	@Override
	public void clickTookPlaceAtIndex(int clickIndex) {

		if (LAUNCH_MODE == DISPLAY_DATACARD_PROVIDERS) {
			// DATA_OPERATOR_CODE and DATA_OPERATORS are read at the same index, so they must stay
			// parallel. Code "14" hides both the amount field and the offer picker and shows the
			// recharge-type choice; any other code shows only the amount field.
			if (AppSingleton.getInstance().getDATA_OPERATOR_CODE()
					.get(clickIndex).equals("14")) {
				mRelLytActiveOfferPicker.setVisibility(View.GONE);
				mEdTxtRechargeAmount.setVisibility(View.GONE);
				mRadGrpRechargeType.setVisibility(View.VISIBLE);

			} else {
				mRelLytActiveOfferPicker.setVisibility(View.GONE);
				mEdTxtRechargeAmount.setVisibility(View.VISIBLE);
				mRadGrpRechargeType.setVisibility(View.GONE);
			}

			// get operator code
			AppSingleton.getInstance().setStrEntityOperatorCode(
					AppSingleton.getInstance().getDATA_OPERATOR_CODE()
							.get(clickIndex));
			
			mTxtVwDataCardProviderValue.setText(AppSingleton.getInstance()
					.getDATA_OPERATORS().get(clickIndex));
			
			AppSingleton.getInstance().setStrServiceProviderName(
					AppSingleton.getInstance().getDATA_OPERATORS()
							.get(clickIndex));
			
			AppSingleton.getInstance().setStrRechargeType("DATA CARD");

		}

		if (LAUNCH_MODE == DISPLAY_DATACARD_CIRCLES) {
			// The offer label is reset because offers are fetched per circle, so validateInput
			// then requires a fresh offer pick.
			mTxtVwActiveOfferValue.setText("--Select Active Offer --");
			// CIRCLE_CODES and CIRCLE_NAMES are read at the same index and must stay parallel.
			AppSingleton.getInstance().setStrEntityCirclCode(
					AppSingleton.getInstance().getCIRCLE_CODES()
							.get(clickIndex));

			mTxtVwCircleValue.setText(AppSingleton.getInstance()
					.getCIRCLE_NAMES().get(clickIndex));
			
			AppSingleton.getInstance().setStrCircleName(
					AppSingleton.getInstance().getCIRCLE_NAMES()
							.get(clickIndex));
			
			AppSingleton.getInstance().setStrRechargeType("DATA CARD");

		}

		if (LAUNCH_MODE == DISPLAY_DATACARD_ACTIVE_OFFERS) {

			String temp = AppSingleton.getInstance()
					.getArrLstActiveOfferList().get(clickIndex);
			// For "Rs 98 1GB 28 days", split gives ["Rs","98","1GB","28","days"] and arrTemp[1] is
			// "98".
			String[] arrTemp = temp.split(" ");
			AppSingleton.getInstance().setStrEntityRechargeAmount(arrTemp[1]);

			mTxtVwActiveOfferValue.setText(AppSingleton.getInstance()
					.getArrLstActiveOfferList().get(clickIndex));

		}

	}

}// end of class
