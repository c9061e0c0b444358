/*
 * Runs the DTH recharge form: the user picks a service provider from a picker dialog and enters a
 * subscriber number. The user then either types an amount or, for operator code "28", picks an
 * active offer fetched from the web service. Both picker choices arrive through
 * clickTookPlaceAtIndex, which uses LAUNCH_MODE to tell the two lists apart and writes the choice
 * into AppSingleton. The proceed button runs validateInput, which checks the number and amount by
 * comparing the provider label text and stores accepted values in AppSingleton. Only after that
 * does the button open TransactionPreviewActivity.
 */
package com.belvotia.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotia.ezpay.controller.ClickPositionCallback;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.ActiveOffersResponse;

/**
 * clickTookPlaceAtIndex is the one entry point for both picker selections, so whatever reports an
 * index here must have LAUNCH_MODE matching the list it showed.
 */
public class FragmentTwo extends Fragment implements ClickPositionCallback {

	private EditText mEdtxtEntityNumber, mEdtxtRechargeAmount;
	private Button mBtnPerformTransaction;

	// ----- Variables Related to Spinner --------//
	private CustomSpinnerAdapter mCustomSpinnerAdapter;
	/**
	 * Static, so one typeface is shared by every instance; it is set only when newInstance runs
	 * and is replaced on each call.
	 */
	private static Typeface custom_spinner_font;
	private TextView mTxtVwDTHProvider, mTxtVwSelectedActiveOffer;
	private RelativeLayout mRelLytDTHProvder, mRelLytActiveOfferHolder;
	/**
	 * Request code for the provider picker, also stored in LAUNCH_MODE; it must differ from
	 * SHOW_DTH_ACTIVE_OFFERS (1217) so selections can be told apart.
	 */
	private final int SHOW_DTH_SERVICE_PROVDER_LIST = 1214;
	/**
	 * Holds the request code of the picker shown last; while it is still 0, clickTookPlaceAtIndex
	 * ignores any index.
	 */
	private int LAUNCH_MODE = 0;
	// -----------------//
	private int SHOW_DTH_ACTIVE_OFFERS = 1217;

	public static Fragment newInstance(Context context) {

		FragmentTwo f = new FragmentTwo();
		custom_spinner_font = Typeface.createFromAsset(context.getAssets(),
				"DroidSans.ttf");

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_two_layout, null);

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Views must be looked up first, because setOnClickListners attaches listeners to the
		// fields filled here.
		initializeLayout(root);
		setOnClickListners();

		return root;
	}

	private void initializeLayout(ViewGroup viewGroup) {
		mEdtxtEntityNumber = (EditText) viewGroup
				.findViewById(R.id.edtxtCardNumber);

		mEdtxtRechargeAmount = (EditText) viewGroup
				.findViewById(R.id.edtxtCardRechargeAmount);
		mBtnPerformTransaction = (Button) viewGroup
				.findViewById(R.id.btnProceed);

		// --------Spinner-------------//

		mRelLytDTHProvder = (RelativeLayout) viewGroup
				.findViewById(R.id.rellytPlaceholderDTHServiceProviders);

		mTxtVwDTHProvider = (TextView) viewGroup
				.findViewById(R.id.txtvwDthServiceProvider);

		// ---------Active offer---------------
		mRelLytActiveOfferHolder = (RelativeLayout) viewGroup
				.findViewById(R.id.rellytPlaceholderActiveOffer);
		mTxtVwSelectedActiveOffer = (TextView) viewGroup
				.findViewById(R.id.txtvwActiveOffer);

	}

	private void setOnClickListners() {
		// --------------------------//
		mBtnPerformTransaction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The preview opens only after every check passes. validateInput has already
				// written the entered values into AppSingleton. An amount too long for an int
				// is refused.
				try {
					if (validateInput())
						startActivity(new Intent(getActivity(),
								TransactionPreviewActivity.class));
				} catch (NumberFormatException e) {
					Toast.makeText(getActivity(), "Please enter a valid recharge amount",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// ------------- DTH provider spinner-----------------//

		mRelLytDTHProvder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				DialogFragment dialogFragmentInstance = new DialogFragment();
				dialogFragmentInstance.setTargetFragment(FragmentTwo.this,
						SHOW_DTH_SERVICE_PROVDER_LIST);
				dialogFragmentInstance.show(fragmentManager, "LOCATION_PICKER");
				// Makes the next clickTookPlaceAtIndex call read its index as a position in the
				// provider lists; onPostExecute switches it for the offer list.
				LAUNCH_MODE = SHOW_DTH_SERVICE_PROVDER_LIST;
			}
		});

		// ------------- active offers-----------------//
		mRelLytActiveOfferHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label keeps its placeholder until clickTookPlaceAtIndex sets a provider
				// name, so offers are only fetched once an operator code is stored in
				// AppSingleton.
				if (!mTxtVwDTHProvider.getText().toString()
						.equals("--Select Service Provider --"))
					new GetActiveOffersAsync().execute();
				else
					Toast.makeText(getActivity(),
							"Please select service provider", Toast.LENGTH_LONG)
							.show();
			}
		});
		// ---------------------------//

	}

	/**
	 * Scratch fields used by validateInput: the number as typed and its first character as a
	 * one-letter string.
	 */
	String number, startnumber;

	/**
	 * Returns true only when every applicable check passes; each failure shows one toast and
	 * leaves the result false. Order: provider picked, number not empty, number length and first
	 * digit for the provider label, then the typed amount (field visible) or the offer choice.
	 */
	private boolean validateInput() {
		boolean validationStatus = false;
		Log.v("___", mEdtxtEntityNumber.getText().toString());
		AppSingleton appSingleton = AppSingleton.getInstance();
		if (appSingleton.getStrEntityOperatorCode().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Please select service provider",
					Toast.LENGTH_LONG).show();
		} else if (mEdtxtEntityNumber.getText().toString().equals("")) {
			Toast.makeText(getActivity(),
					"Please enter your subscriber number", Toast.LENGTH_LONG)
					.show();
		} else {
			
			//-------------------------airtel--------------------------------------//
			
			number = mEdtxtEntityNumber.getText().toString();
			// The empty number was rejected just above, so there is at least one character here.
			startnumber = number.substring(0, 1);
			// Example: AIRTEL DIGITAL TV with 3123456789 passes (10 characters, starts with 3);
			// 2123456789 fails on the first digit, 312345678 on length.
			if (mTxtVwDTHProvider.getText().toString()
					.equals("AIRTEL DIGITAL TV")
					&& ((number.length() < 10) || (number.length() > 10)
							|| (!startnumber.equals("3")))) {
				Toast.makeText(
						getActivity(),
						"Your subscriber number is a 10 digits long number that starts with 3.",
						Toast.LENGTH_LONG).show();
			} else {
			
				//-------------------------Big tv--------------------------------------//
				
				number = mEdtxtEntityNumber.getText().toString();
				startnumber = number.substring(0, 1);
				// The DISH TV, SUN TV and TATA SKY tests below reuse number and startnumber from
				// here; each fires only on an exact label match, so at most one can reject.
				if (mTxtVwDTHProvider.getText().toString().equals("BIG TV")
						&& ((number.length() < 12) || (number.length() > 12)
								|| (!startnumber.equals("2")))) {
					Toast.makeText(
							getActivity(),
							"Your subscriber number is a 12 digits long number that starts with 2.",
							Toast.LENGTH_LONG).show();
				} else 	
					
					//-------------------------Dish tv--------------------------------------//
					
					if (mTxtVwDTHProvider.getText().toString().equals("DISH TV")
							&& ((number.length() < 11) || (number.length() > 11)
									|| (!startnumber.equals("0")))) {
						Toast.makeText(
								getActivity(),
								"Your subscriber number is a 11 digits long number that starts with 0.",
								Toast.LENGTH_LONG).show();
					} else 
					
						//-------------------------Sun tv--------------------------------------//
						
					 if (mTxtVwDTHProvider.getText().toString().equals("SUN TV")
							&& ((number.length() < 11) || (number.length() > 11)
									|| (!startnumber.equals("4")))) {
						Toast.makeText(
								getActivity(),
								"Your subscriber number is a 11 digits long number that starts with 4.",
								Toast.LENGTH_LONG).show();
				} else 	

					//-------------------------Tata tv--------------------------------------//
					
					if (mTxtVwDTHProvider.getText().toString().equals("TATA SKY")
							&& ((number.length() < 10) || (number.length() > 10)
									|| (!startnumber.equals("1")))) {
						Toast.makeText(
								getActivity(),
								"Your subscriber number is a 10 digits long number that starts with 1.",
								Toast.LENGTH_LONG).show();
				} else {
					
						// Stored as soon as the number passes, before the amount or offer check,
						// so AppSingleton can hold a number even when the method returns false.
						AppSingleton.getInstance().setStrEntityNumber(
								mEdtxtEntityNumber.getText().toString());
						
					// The amount field is hidden in offer mode (operator code "28"), where the
					// amount comes from the chosen offer instead.
					if (mEdtxtRechargeAmount.getVisibility() == View.VISIBLE) {
					// Each range test parses the text only when its label matches, since && stops
					// early. Example: BIG TV with 95 gives 95 < 90 false and 95 > 10000 false, no
					// later label matches, so 95 is stored; bounds are inclusive.
					if (mEdtxtRechargeAmount.getText().toString()
							.equalsIgnoreCase(""))
						Toast.makeText(getActivity(),
								"Please enter recharge amount",
								Toast.LENGTH_LONG).show();
					else if (mTxtVwDTHProvider.getText().toString()
							.equals("AIRTEL DIGITAL TV")
							&& Integer.parseInt(mEdtxtRechargeAmount.getText()
									.toString()) < 100) {
						Toast.makeText(getActivity(),
								"Amount should be more than 100",
								Toast.LENGTH_LONG).show();

					} else 

						if (mTxtVwDTHProvider.getText().toString().equals("BIG TV")
							&& (Integer.parseInt(mEdtxtRechargeAmount.getText()
									.toString()) < 90 || Integer
									.parseInt(mEdtxtRechargeAmount.getText()
											.toString()) > 10000)) {
						Toast.makeText(getActivity(),
								"Amount between 90-10000",
								Toast.LENGTH_LONG).show();
					} else 	

						if (mTxtVwDTHProvider.getText().toString()
							.equals("DISH TV")
							&& (Integer.parseInt(mEdtxtRechargeAmount.getText()
									.toString()) < 100 || Integer
									.parseInt(mEdtxtRechargeAmount.getText()
											.toString()) > 9999)) {
						Toast.makeText(getActivity(),
								"Amount between 100-9999",
								Toast.LENGTH_LONG).show();
					} else

						if (mTxtVwDTHProvider.getText().toString()
							.equals("TATA SKY")
							&& (Integer.parseInt(mEdtxtRechargeAmount.getText()
									.toString()) < 100 || Integer
									.parseInt(mEdtxtRechargeAmount.getText()
											.toString()) > 11000)) {
						Toast.makeText(getActivity(),
								"Amount between 100-11000",
								Toast.LENGTH_LONG).show();
					} else
					
						if (mTxtVwDTHProvider.getText().toString()
							.equals("VIDEOCON D2H")
							&& (Integer.parseInt(mEdtxtRechargeAmount.getText()
									.toString()) < 165 || Integer
									.parseInt(mEdtxtRechargeAmount.getText()
											.toString()) > 5290)) {
						Toast.makeText(getActivity(),
								"Amount between 165-5290",
								Toast.LENGTH_LONG).show();
					}

					else {
						// Only this branch stores the typed amount and reports success; a label
						// with no range test, such as SUN TV, reaches it without any parse.
						AppSingleton.getInstance().setStrEntityRechargeAmount(
								mEdtxtRechargeAmount.getText().toString());
						validationStatus = true;
					}
				} else {

					// Offer mode succeeds once the label no longer shows its placeholder; the
					// amount was already stored from the offer price in clickTookPlaceAtIndex.
					if (mTxtVwSelectedActiveOffer.getText().toString()
							.equalsIgnoreCase("--Select Active Offer --")) {
						Toast.makeText(getActivity(),
								"Please select an Active Offer",
								Toast.LENGTH_LONG).show();
					} else {
						validationStatus = true;
					}
				}
				}
			}

		}

		return validationStatus;

	}

	@Override
	public void clickTookPlaceAtIndex(final int clickIndex) {
		if (LAUNCH_MODE == SHOW_DTH_SERVICE_PROVDER_LIST) {
			// DTH_OPERATOR_CODE and DTH_OPERATORS are read at the same index, so they must list
			// operators in the same order. Code "28" hides the amount field, shows the offer row,
			// sets recharge option "2" and shows the PIN dialog; other codes use option "1".
			if (AppSingleton.getInstance().getDTH_OPERATOR_CODE()
					.get(clickIndex).equals("28")) {
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mEdtxtRechargeAmount.setVisibility(View.GONE);
				mEdtxtRechargeAmount.setVisibility(View.GONE);
				mRelLytActiveOfferHolder.setVisibility(View.VISIBLE);
				AppSingleton.getInstance().setRECHARGE_OPTION("2");
				showSpecialAlertBox();
			} else {
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				mEdtxtRechargeAmount.setVisibility(View.VISIBLE);
				mEdtxtRechargeAmount.setVisibility(View.VISIBLE);
				mRelLytActiveOfferHolder.setVisibility(View.GONE);
				AppSingleton.getInstance().setRECHARGE_OPTION("1");
			}

			AppSingleton.getInstance().setStrEntityOperatorCode(
					AppSingleton.getInstance().getDTH_OPERATOR_CODE()
							.get(clickIndex));
			// This label is the text validateInput compares with provider names, and it replaces
			// the placeholder checked before fetching offers.
			mTxtVwDTHProvider.setText(AppSingleton.getInstance()
					.getDTH_OPERATORS().get(clickIndex));
			AppSingleton
					.getInstance()
					.setStrServiceProviderName(
							AppSingleton.getInstance().getDTH_OPERATORS()
									.get(clickIndex));
			AppSingleton.getInstance().setStrRechargeType("DTH");
		}

		// ------------------active offer-----------
		if (LAUNCH_MODE == SHOW_DTH_ACTIVE_OFFERS) {
			
			// Offers are built as "Rs <price> <description>", so token 1 is the price: "Rs 300
			// Monthly pack" yields "300".
			String amount = AppSingleton.getInstance().getArrLstActiveOfferList().get(clickIndex).split(" ")[1];
			AppSingleton.getInstance().setStrEntityRechargeAmount(amount);
			
			mTxtVwSelectedActiveOffer.setText(AppSingleton.getInstance()
					.getArrLstActiveOfferList().get(clickIndex));

		}

	}

	/**
	 * Not cancelable, so only OK closes it; the empty listener relies on the button's default
	 * dismissal.
	 */
	private void showSpecialAlertBox() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(
				"For SUN TV a PIN will be generated" + "\n\n"

				+ "How to recharge your SUN TV account via SMS after you receive E-Pin-"

				+ "\n\n\n"

				+ "SMS RCG_Smart card no_Pin no_ to 58585." + "\n\n"

				+ "For spice users (Only Karnataka) send to 55858"

				+ "\n\n\n"

				+ "How to recharge your SUN TV account on IVRS after you receive E-Pin-"

				+ "\n\n"

				+ "To recharge your SUN TV account, call 1860 425 7575 (toll free)."

				+ "\n\n"

				+ "On reaching the IVR, you will be prompted to enter your subscription ID."

				+ "Thereafter you will be prompted to enter the PIN no."

				+ "At the end of the transaction the IVR will confirm successful recharge."

				+ "\n\n\n"

				+ "How to recharge your account on SUN TV website after you receive the E-"

				+ "\n\n"

				+ "Visit www.sundirect.in"

				+ "\n\n" + "Click on Customer log in"

				+ "\n" + "Enter smart card no. & password #"

				+ "\n\n" + "Select Recharge by PIN"

				+ "\n\n" + "Enter 16 digit pin no."

				+ "\n\n\n" + "You will get confirmation message for recharge.")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {

					}
				});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	private class GetActiveOffersAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts non-null and becomes null only when doInBackground catches an exception, which
		 * onPostExecute reads as a failed call.
		 */
		ActiveOffersResponse activeOffersResponse = new ActiveOffersResponse();

		
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				WebServiceClient wsc = new WebServiceClient();
				activeOffersResponse = wsc.getActiveOffersDTH(AppSingleton
						.getInstance().getStrEntityOperatorCode());

				// The shared list is cleared and refilled in response order, so a picker index
				// equals the position in the recharge array.
				if (activeOffersResponse.getActiveOffersDth().isSuccess()) {
					AppSingleton.getInstance().getArrLstActiveOfferList()
							.clear();
					for (int i = 0; i < activeOffersResponse.getActiveOffersDth().getRecharge().length; i++) {
						String data = "Rs "
								+ activeOffersResponse.getActiveOffersDth().getRecharge()[i].getPrice()
								+ " "
								+ activeOffersResponse.getActiveOffersDth().getRecharge()[i].getDescription();
						
						AppSingleton.getInstance().getArrLstActiveOfferList().add(data);

					}

				}

			} catch (Exception e) {
				activeOffersResponse = null;

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			// The screen may have gone (rotation, exit) while the offers were fetched.
			if (getActivity() == null)
				return;

			if (activeOffersResponse != null) {
				
				// Only a successful response opens the offer picker; LAUNCH_MODE is then switched
				// so the returned index is read as an offer position.
				if (activeOffersResponse.getActiveOffersDth().isSuccess()) {
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					DialogFragment dialogFragmentInstance = new DialogFragment();
					dialogFragmentInstance.setTargetFragment(FragmentTwo.this,
							SHOW_DTH_ACTIVE_OFFERS);
					dialogFragmentInstance.show(fragmentManager,
							"LOCATION_PICKER");
					LAUNCH_MODE = SHOW_DTH_ACTIVE_OFFERS;
				} else {
					// Any exception while reading or showing the error text is ignored, so no
					// message appears in that case.
					try {
						Toast.makeText(
								getActivity(),
								activeOffersResponse.getActiveOffersDth()
										.getErr_desc(), Toast.LENGTH_LONG)
								.show();
					} catch (Exception e) {

					}
				}

			} else {
				Toast.makeText(getActivity(),
						"Coud not get the active offers , please try in some time", Toast.LENGTH_LONG)
						.show();

			}

		}
	}

}
