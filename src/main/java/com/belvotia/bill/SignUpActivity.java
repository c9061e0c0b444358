/*
 * Runs one screen that switches between log-in, registration and password-reset modes. The current
 * mode is kept in actionType, and the same set of views is reshaped for each mode. The main button
 * checks the mode, runs that mode's validation and then starts one of three AsyncTask subclasses.
 * Each task shows the progress bar, calls WebServiceClient on a background thread, and back on the
 * UI thread either shows an error toast or returns the screen to log-in mode. A successful login
 * builds a URL from values held in AppSingleton, stores it there and opens
 * TransactionPaymentWebview. Google account names are collected into AppSingleton's list and
 * offered as registration addresses.
 */
package com.belvotia.bill;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.ForgetPassword;
import com.belvotia.ezpay.modal.LoginResponse;
import com.belvotia.ezpay.modal.UserRegistrationResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpActivity extends SherlockActivity {
	private EditText mEdtxtEmail;
	private EditText mEdtxtPassword;
	private EditText mEdtxtConfirmPassword;
	private TextView mTxtVwResetPassword;
	private TextView txtviewEmail;
	private Button mBtnSignUp;
	private TextView mTxtVwRegister;

	/**
	 * Values for actionType. The main button tests them one after another, and no branch changes
	 * the mode, so only one branch runs per press.
	 */
	private final int ACTION_LOGIN = 1;
	private final int ACTION_REGISTER_USER = 2;
	private final int ACTION_RESET_PASSWORD = 3;

	/**
	 * Current mode. onCreate sets it to ACTION_LOGIN, the register and reset links change it, and
	 * some task replies set it back to ACTION_LOGIN.
	 */
	private int actionType;

	/**
	 * Shared inputs for the background tasks. They are written on the UI thread by the validation
	 * methods, and by PerformLoginAsync.onPreExecute, before execute() is called; doInBackground
	 * only reads them.
	 */
	private String _email;
	private String _password;
	/**
	 * Device identifier sent with each registration request.
	 */
	private String _deviceID;

	/**
	 * Each task shows this bar in onPreExecute and hides it in onPostExecute.
	 */
	private ProgressBar mProgressBar;

	/**
	 * Holds the remembered email under "account_email". It is read in initializeLayout and written
	 * during login.
	 */
	private SharedPreferences mSharedPreferences;
	private TextView mTxtVwTitle;
	CheckBox checkboxrememberpassword;
	ListView show_accounts;
	CheckBox checkBox;
	View checkBoxView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the soft keyboard closed when the screen opens, even though the layout starts with
		// editable fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mSharedPreferences = getSharedPreferences("ezpay_prefs",
				Context.MODE_PRIVATE);
		_deviceID = Settings.System.getString(
				super.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		setContentView(R.layout.sign_up_activity_layout);

		getSupportActionBar().setTitle("Log In");
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.WHITE));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		actionType = ACTION_LOGIN;

		// initializeLayout must run first, because both the listeners and the account lookup use
		// the view fields it assigns.
		initializeLayout();

		setOnClickListners();

		// Fills the AppSingleton account list that the check below reads.
		getGoogleAccountsList();

		// When at least one Google account exists, the first one becomes the default registration
		// address. With none, the label keeps its layout text.
		if (AppSingleton.getInstance().getGoogleAccountIDs().size() != 0) {
			txtviewEmail.setText(AppSingleton.getInstance()
					.getGoogleAccountIDs().get(0));
		}

	}

	/**
	 * Looks up each view into its field and sets the default typeface on the text fields. It then
	 * prefills the email and password from their two preference files, using an empty string when
	 * nothing was saved. disclaimer also calls it again.
	 */
	private void initializeLayout() {
		checkboxrememberpassword = (CheckBox) findViewById(R.id.checkbox_remeberpassword);
		mTxtVwResetPassword = (TextView) findViewById(R.id.txtvwForgotPassword);
		txtviewEmail = (TextView) findViewById(R.id.txtviewEmail);
		txtviewEmail.setTypeface(Typeface.DEFAULT);
		mEdtxtEmail = (EditText) findViewById(R.id.edtxtEmail);
		mEdtxtEmail.setTypeface(Typeface.DEFAULT);
		mEdtxtPassword = (EditText) findViewById(R.id.edtxtPassword);
		mEdtxtPassword.setTypeface(Typeface.DEFAULT);
		mEdtxtConfirmPassword = (EditText) findViewById(R.id.edtxtConfirmPassword);
		mEdtxtConfirmPassword.setTypeface(Typeface.DEFAULT);
		mBtnSignUp = (Button) findViewById(R.id.btnLogin);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_splash);
		mTxtVwRegister = (TextView) findViewById(R.id.txtvwRegister);

		mEdtxtEmail.setText(mSharedPreferences.getString("account_email", ""));
		show_accounts = (ListView) findViewById(R.id.show_accounts);
		SharedPreferences sp = this.getSharedPreferences("account_password",
				Context.MODE_MULTI_PROCESS);
		mEdtxtPassword.setText(sp.getString("password", ""));

	}

	/**
	 * One button serves all three modes. The setup methods change its text and which fields are
	 * visible; the button itself is never swapped.
	 */
	private void setOnClickListners() {
		mBtnSignUp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar now = Calendar.getInstance();
				// Cloning leaves now unchanged while tmp is moved forward.
				Calendar tmp = (Calendar) now.clone();

				// Store the moment five minutes from now
				tmp.add(Calendar.MINUTE, 5);
				Long expiretime = tmp.getTimeInMillis();
				SharedPreferences sptime = getSharedPreferences("timer",
						Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor spetime = sptime.edit();

				// This is written before the mode check, so every press stores a fresh deadline,
				// even one that fails validation. For example, a press at 10:00:00 stores the
				// epoch milliseconds for 10:05:00.
				spetime.putLong("savedtime", expiretime);
				spetime.commit();

				// Email and password are saved only after validation passes and only when the
				// remember box is ticked. The box is then cleared, so a later save needs it ticked
				// again.
				if (actionType == ACTION_LOGIN) {
					if (validateInput()) {
						if (checkboxrememberpassword.isChecked()) {
							SharedPreferences.Editor spedit = mSharedPreferences
									.edit();
							spedit.putString("account_email", mEdtxtEmail
									.getText().toString());
							spedit.commit();

							SharedPreferences sp = getSharedPreferences(
									"account_password",
									Context.MODE_MULTI_PROCESS);
							SharedPreferences.Editor spe = sp.edit();
							spe.putString("password", mEdtxtPassword.getText()
									.toString());
							spe.putString("password", mEdtxtPassword.getText()
									.toString());
							spe.commit();
						}
						checkboxrememberpassword.setChecked(false);
						// Closes the keyboard that was opened from the password field before the
						// request starts.
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEdtxtPassword
								.getWindowToken(), 0);

						new PerformLoginAsync().execute();
					}
				}

				// These branches are reached only after a link has switched the mode. Each task
				// starts only when its validation returned true without showing a toast.
				if (actionType == ACTION_REGISTER_USER) {
					if (validateInputForRegistration())
						new PerformUserRegisterationAsync().execute();
				}

				if (actionType == ACTION_RESET_PASSWORD) {
					if (validateInputForPasswordReset())
						new ForgotPasswordAsync().execute();

				}

			}
		});

		mTxtVwRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionType = ACTION_REGISTER_USER;
				setUpUIForRegisteration();
			}
		});

		mTxtVwResetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionType = ACTION_RESET_PASSWORD;
				setupUiForPasswordReset();
			}
		});

		// Replaces the form with the account list, but only when accounts were found. Otherwise
		// the tap does nothing.
		txtviewEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppSingleton.getInstance().getGoogleAccountIDs().size() != 0) {
					mBtnSignUp.setVisibility(View.GONE);
					txtviewEmail.setVisibility(View.GONE);
					mEdtxtEmail.setVisibility(View.GONE);
					mEdtxtPassword.setVisibility(View.GONE);
					mEdtxtConfirmPassword.setVisibility(View.GONE);
					mTxtVwRegister.setVisibility(View.GONE);
					mTxtVwResetPassword.setVisibility(View.GONE);
					checkboxrememberpassword.setVisibility(View.GONE);
					show_accounts.setVisibility(View.VISIBLE);

				}

			}
		});
		// Restores the form in registration layout and puts the chosen name into the label that
		// validateInputForRegistration reads. position indexes the same AppSingleton list that the
		// adapter shows.
		show_accounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				show_accounts.setVisibility(View.GONE);
				mBtnSignUp.setVisibility(View.VISIBLE);
				txtviewEmail.setVisibility(View.VISIBLE);
				mEdtxtPassword.setVisibility(View.VISIBLE);
				mEdtxtConfirmPassword.setVisibility(View.VISIBLE);
				mEdtxtEmail.setVisibility(View.GONE);
				mTxtVwRegister.setVisibility(View.VISIBLE);
				mTxtVwResetPassword.setVisibility(View.VISIBLE);
				setUpUIForRegisteration();
				txtviewEmail.setText(AppSingleton.getInstance()
						.getGoogleAccountIDs().get(position));
			}
		});

	}

	/**
	 * Checks in order for an empty email, then an email that fails the pattern, then an empty
	 * password. It shows a toast for the first failure and returns false. Only when all pass is
	 * the trimmed email stored in _email.
	 */
	private boolean validateInput() {
		boolean status = false;

		if (mEdtxtEmail.getText().toString().trim().equalsIgnoreCase("")) {
			Toast.makeText(this, "Please enter email address",
					Toast.LENGTH_LONG).show();
		} else if (!validateEmailAddress(mEdtxtEmail.getText().toString()
				.trim())) {
			Toast.makeText(this, "Please enter a valid email address",
					Toast.LENGTH_LONG).show();
		} else if (mEdtxtPassword.getText().toString().trim()
				.equalsIgnoreCase("")) {
			Toast.makeText(this, "Please enter password", Toast.LENGTH_LONG)
					.show();
		} else {
			_email = mEdtxtEmail.getText().toString().trim();
			status = true;
		}

		return status;
	}

	/**
	 * Same checks as validateInput without the password step, because a reset needs only the
	 * address.
	 */
	private boolean validateInputForPasswordReset() {
		boolean status = false;

		if (mEdtxtEmail.getText().toString().trim().equalsIgnoreCase("")) {
			Toast.makeText(this, "Please enter email address",
					Toast.LENGTH_LONG).show();
		} else if (!validateEmailAddress(mEdtxtEmail.getText().toString()
				.trim())) {
			Toast.makeText(this, "Please enter a valid email address",
					Toast.LENGTH_LONG).show();
		} else {
			_email = mEdtxtEmail.getText().toString().trim();
			status = true;
		}

		return status;
	}

	/**
	 * Reuses the log-in views for registration. The email edit field is hidden, because the
	 * address now comes from the label. Confirm password appears, both password fields are
	 * cleared, and the links and remember box are hidden. actionType is left unchanged.
	 */
	private void setUpUIForRegisteration() {
		mBtnSignUp.setText("Register");
		mEdtxtPassword.setText("");
		mEdtxtEmail.setVisibility(View.GONE);
		txtviewEmail.setVisibility(View.VISIBLE);
		mEdtxtConfirmPassword.setVisibility(View.VISIBLE);
		mEdtxtConfirmPassword.setText("");
		mTxtVwRegister.setVisibility(View.GONE);
		mTxtVwResetPassword.setVisibility(View.GONE);
		checkboxrememberpassword.setVisibility(View.GONE);
	}

	/**
	 * Leaves only the email field and the button visible, and hides both password fields, both
	 * links and the remember box.
	 */
	private void setupUiForPasswordReset() {

		mBtnSignUp.setText("Reset Password");
		getSupportActionBar().setTitle("Reset Password");
		mEdtxtPassword.setVisibility(View.GONE);
		mEdtxtConfirmPassword.setVisibility(View.GONE);
		mEdtxtConfirmPassword.setHint("Enter new password");
		mTxtVwRegister.setVisibility(View.GONE);
		mTxtVwResetPassword.setVisibility(View.GONE);
		checkboxrememberpassword.setVisibility(View.GONE);
	}

	/**
	 * Restores the log-in layout after a registration or reset reply. The password field is
	 * cleared and then refilled from the saved password, so it ends up empty only when nothing was
	 * saved.
	 */
	private void setupUiForLogin() {

		mBtnSignUp.setText("Log In");
		getSupportActionBar().setTitle("Login");
		mEdtxtEmail.setVisibility(View.VISIBLE);
		txtviewEmail.setVisibility(View.GONE);
		mEdtxtPassword.setVisibility(View.VISIBLE);
		mTxtVwRegister.setVisibility(View.VISIBLE);
		mTxtVwResetPassword.setVisibility(View.VISIBLE);
		mEdtxtConfirmPassword.setVisibility(View.GONE);
		mEdtxtPassword.setText("");
		checkboxrememberpassword.setVisibility(View.VISIBLE);
		SharedPreferences sp = this.getSharedPreferences("account_password",
				Context.MODE_MULTI_PROCESS);

		mEdtxtPassword.setText(sp.getString("password", ""));
	}

	/**
	 * Only the action bar's up arrow is handled, and it closes the screen. true is returned for
	 * every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			finish();
			break;
		}
		}

		return true;
	}

	private boolean validateEmailAddress(String emailAddress) {
		String expression = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]+";
		CharSequence inputStr = emailAddress;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		return matcher.matches();
	}

	/**
	 * Reads the address from the label, because registration mode hides the edit field. _email is
	 * stored as soon as the address passes, even if a password check then fails. _password is set
	 * only when both trimmed passwords are non-empty and equal; for example "abc " and "abc" count
	 * as a match.
	 */
	private boolean validateInputForRegistration() {
		boolean status = false;

		if (txtviewEmail.getText().toString().trim().equalsIgnoreCase("")) {
			Toast.makeText(this, "Please enter email address",
					Toast.LENGTH_LONG).show();
		} else if (!validateEmailAddress(txtviewEmail.getText().toString()
				.trim())) {
			Toast.makeText(this, "Please enter a valid email address",
					Toast.LENGTH_LONG).show();
		} else {
			_email = txtviewEmail.getText().toString().trim();

			if (mEdtxtPassword.getText().toString().trim()
					.equalsIgnoreCase("")) {
				Toast.makeText(this, "Please enter password ",
						Toast.LENGTH_LONG).show();
			} else if (!mEdtxtPassword
					.getText()
					.toString()
					.trim()
					.equals(mEdtxtConfirmPassword.getText().toString().trim())) {
				Toast.makeText(this,
						"Password and confirm password do not match ",
						Toast.LENGTH_LONG).show();
			} else {
				_password = mEdtxtPassword.getText().toString().trim();
				status = true;
			}
		}

		return status;
	}

	/**
	 * Registers the address, device id and password. Any exception leaves a null response, which
	 * onPostExecute reports as a network error.
	 */
	private class PerformUserRegisterationAsync extends
			AsyncTask<Void, Void, Void> {

		UserRegistrationResponse userRegistrationResponse = new UserRegistrationResponse();

		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				WebServiceClient webServiceClient = new WebServiceClient();
				userRegistrationResponse = webServiceClient.registerNewUser(
						_email, _deviceID, _password);
			} catch (Exception e) {
				userRegistrationResponse = null;
			}
			return null;
		}

		/**
		 * Any reply with a registration section returns the screen to log-in mode, showing either
		 * the success text or the server's error description. The outer catch swallows exceptions
		 * thrown while updating the views.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				mProgressBar.setVisibility(View.GONE);
				if (userRegistrationResponse != null
						&& userRegistrationResponse.getRegistration() != null) {
					if (userRegistrationResponse.getRegistration().isSuccess()) {
						Toast.makeText(SignUpActivity.this,
								"registeration successful , login to continue",
								Toast.LENGTH_LONG).show();
						actionType = ACTION_LOGIN;
						setupUiForLogin();
					} else {
						Toast.makeText(
								SignUpActivity.this,
								userRegistrationResponse.getRegistration()
										.getErr_desc(), Toast.LENGTH_LONG)
								.show();
						actionType = ACTION_LOGIN;
						setupUiForLogin();
					}
				} else
					try {
						Toast.makeText(SignUpActivity.this,
								"network error , please try later",
								Toast.LENGTH_LONG).show();
					} catch (Exception e) {
					}
			} catch (Exception e) {
			}

		}
	}

	private class PerformLoginAsync extends AsyncTask<Void, Void, Void> {
		LoginResponse loginResponse = new LoginResponse();

		/**
		 * Re-reads both fields without trimming and overwrites the trimmed _email from
		 * validateInput. The request therefore carries the fields exactly as typed.
		 */
		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
			_email = mEdtxtEmail.getText().toString();
			_password = mEdtxtPassword.getText().toString();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				Date date;
				String formattedDate = null;
				date = new Date();
				// Pattern of day name, day, month name, year, 24-hour time and numeric zone
				// offset, using the default locale and time zone.
				SimpleDateFormat format2 = new SimpleDateFormat(
						"EEE, d MMM yyyy HH:mm:ss Z");
				formattedDate = format2.format(date);
				WebServiceClient webServiceClient = new WebServiceClient();
				loginResponse = webServiceClient.LoginUser(_email,
						_password, formattedDate);
			} catch (Exception e) {
				loginResponse = null;
			}

			return null;
		}

		/**
		 * A null response means the call threw, and shows the connection toast. Otherwise the
		 * login section decides the outcome. On success the server's description is still used as
		 * the toast text, the trimmed credentials go into AppSingleton, and the email is saved
		 * whether or not the remember box was ticked.
		 */
		@Override
		protected void onPostExecute(Void result) {
			mProgressBar.setVisibility(View.GONE);
			if (loginResponse != null) {
				if (loginResponse.getLogin().isSuccess()) {
					Toast.makeText(SignUpActivity.this,
							loginResponse.getLogin().getErr_desc(),
							Toast.LENGTH_LONG).show();
					AppSingleton.getInstance().setUserEmail(
							mEdtxtEmail.getText().toString().trim());
					AppSingleton.getInstance().setUserPassword(
							mEdtxtPassword.getText().toString().trim());
					mSharedPreferences.edit()
							.putString("account_email", mEdtxtEmail.getText().toString()).commit();
					String url_to_Load = "";
					// Encoded, so that characters such as & # + in the password keep their meaning.
					String password = Uri.encode(AppSingleton.getInstance().getUserPassword());
					// The branches differ only in the product parameter. Options "3", "4" and "5"
					// map to fixed product names, "GFLX" is sent as its own product, and any other
					// option becomes product=recharge plus recharge_option. For example, option
					// "7" ends the URL with "&product=recharge&recharge_option=7".
					// getRECHARGE_OPTION() must not be null here, because equals is called on it.
					if (AppSingleton.getInstance().getRECHARGE_OPTION()
							.equals("3")) {
						// Only the password passes through Uri.encode; the other AppSingleton
						// values are appended as stored, and "+91" is literal text placed before
						// the number.
						url_to_Load = "https://payportal.example/Web_services/app_login/?username="
								+ AppSingleton.getInstance().getUserEmail()
								+ "&password="
								+ password
								+ "&circle_code="
								+ AppSingleton.getInstance()
										.getStrEntityCirclCode()
								+ "&operator_code="
								+ AppSingleton.getInstance()
										.getStrEntityOperatorCode()
								+ "&amount="
								+ AppSingleton.getInstance()
										.getStrEntityRechargeAmount()
								+ "&number=+91"
								+ AppSingleton.getInstance()
										.getStrEntityNumber()
								+ "&type=PREPAID&user_credentials=MERCHANT_KEY:"
								+ AppSingleton.getInstance().getUserEmail()
								+ "&product=Recharge-3G";
					}

					else if (AppSingleton.getInstance().getRECHARGE_OPTION()
							.equals("4")) {

						url_to_Load = "https://payportal.example/Web_services/app_login/?username="
								+ AppSingleton.getInstance().getUserEmail()
								+ "&password="
								+ password
								+ "&circle_code="
								+ AppSingleton.getInstance()
										.getStrEntityCirclCode()
								+ "&operator_code="
								+ AppSingleton.getInstance()
										.getStrEntityOperatorCode()
								+ "&amount="
								+ AppSingleton.getInstance()
										.getStrEntityRechargeAmount()
								+ "&number=+91"
								+ AppSingleton.getInstance()
										.getStrEntityNumber()
								+ "&type=PREPAID&user_credentials=MERCHANT_KEY:"
								+ AppSingleton.getInstance().getUserEmail()
								+ "&product=GSPL";
					} else if (AppSingleton.getInstance().getRECHARGE_OPTION()
							.equals("5")) {
						url_to_Load = "https://payportal.example/Web_services/app_login/?username="
								+ AppSingleton.getInstance().getUserEmail()
								+ "&password="
								+ password
								+ "&circle_code="
								+ AppSingleton.getInstance()
										.getStrEntityCirclCode()
								+ "&operator_code="
								+ AppSingleton.getInstance()
										.getStrEntityOperatorCode()
								+ "&amount="
								+ AppSingleton.getInstance()
										.getStrEntityRechargeAmount()
								+ "&number=+91"
								+ AppSingleton.getInstance()
										.getStrEntityNumber()
								+ "&type=PREPAID&user_credentials=MERCHANT_KEY:"
								+ AppSingleton.getInstance().getUserEmail()
								+ "&product=TOPUP";

					} else if (AppSingleton.getInstance().getRECHARGE_OPTION()
							.equals("GFLX")) {
						url_to_Load = "https://payportal.example/Web_services/app_login/?username="
								+ AppSingleton.getInstance().getUserEmail()
								+ "&password="
								+ password
								+ "&circle_code="
								+ AppSingleton.getInstance()
										.getStrEntityCirclCode()
								+ "&operator_code="
								+ AppSingleton.getInstance()
										.getStrEntityOperatorCode()
								+ "&amount="
								+ AppSingleton.getInstance()
										.getStrEntityRechargeAmount()
								+ "&number=+91"
								+ AppSingleton.getInstance()
										.getStrEntityNumber()
								+ "&type=PREPAID&user_credentials=MERCHANT_KEY:"
								+ AppSingleton.getInstance().getUserEmail()
								+ "&product="
								+ AppSingleton.getInstance()
										.getRECHARGE_OPTION();

					} else {

						url_to_Load = "https://payportal.example/Web_services/app_login/?username="
								+ AppSingleton.getInstance().getUserEmail()
								+ "&password="
								+ password
								+ "&circle_code="
								+ AppSingleton.getInstance()
										.getStrEntityCirclCode()
								+ "&operator_code="
								+ AppSingleton.getInstance()
										.getStrEntityOperatorCode()
								+ "&amount="
								+ AppSingleton.getInstance()
										.getStrEntityRechargeAmount()
								+ "&number=+91"
								+ AppSingleton.getInstance()
										.getStrEntityNumber()
								+ "&type=PREPAID&user_credentials=MERCHANT_KEY:"
								+ AppSingleton.getInstance().getUserEmail()
								+ "&product=recharge&recharge_option="
								+ AppSingleton.getInstance()
										.getRECHARGE_OPTION();

					}

					// The URL reaches TransactionPaymentWebview through AppSingleton, not through
					// the intent. finish() removes this screen, so Back does not return to it.
					AppSingleton.getInstance().setUrl_to_load(url_to_Load);

					startActivity(new Intent(SignUpActivity.this,
							TransactionPaymentWebview.class));
					finish();
				} else {
					Toast.makeText(SignUpActivity.this,
							loginResponse.getLogin().getErr_desc(),
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(SignUpActivity.this,
						"Could not connect to server at the moment , please try in some time",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Sends only the address stored by validateInputForPasswordReset.
	 */
	private class ForgotPasswordAsync extends AsyncTask<Void, Void, Void> {

		ForgetPassword forgetPasswordResponse = new ForgetPassword();

		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				WebServiceClient webServiceClient = new WebServiceClient();
				forgetPasswordResponse = webServiceClient
						.forgotPassword(_email);
			} catch (Exception ex) {
				forgetPasswordResponse = null;
			}
			return null;
		}

		/**
		 * Only a successful reset returns to log-in mode. A failure keeps the reset form so the
		 * address can be corrected, and a null response means the request threw.
		 */
		@Override
		protected void onPostExecute(Void result) {
			mProgressBar.setVisibility(View.GONE);

			if (forgetPasswordResponse != null) {
				if (forgetPasswordResponse.getFrgtpassword().isSuccess()) {
					Toast.makeText(SignUpActivity.this,
							"Password Reset please check your email...",
							Toast.LENGTH_LONG).show();
					actionType = ACTION_LOGIN;
					setupUiForLogin();

				} else {
					try {
						Toast.makeText(
								SignUpActivity.this,
								forgetPasswordResponse.getFrgtpassword()
										.getErr_desc(), Toast.LENGTH_LONG)
								.show();
					} catch (Exception e) {
					}
				}

			} else {
				Toast.makeText(SignUpActivity.this,
						"network error , please try in some time",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	/**
	 * Clears the shared AppSingleton list and refills it with the names of accounts whose type is
	 * "com.google", compared case-insensitively. Clearing first stops names from piling up when
	 * the screen is created again, because the list outlives the activity. The list view is then
	 * bound to this same list object.
	 */
	private void getGoogleAccountsList() {
		AccountManager manager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
		Account[] list = manager.getAccounts();
		int i;
		AppSingleton.getInstance().getGoogleAccountIDs().clear();
		for (i = 0; i < list.length; i++) {
			if (list[i].type.equalsIgnoreCase("com.google")) {
				AppSingleton.getInstance().getGoogleAccountIDs()
						.add(list[i].name);
			}
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, AppSingleton.getInstance()
						.getGoogleAccountIDs());
		show_accounts.setAdapter(dataAdapter);
	}

	/**
	 * Shows a warning dialog that cannot be cancelled, with a checkbox. If the box is ticked, OK
	 * stores "showornot" as "not" in the "disclaimer2" preferences. OK then always re-runs
	 * initializeLayout and setOnClickListners, which look up the views again and reattach every
	 * listener.
	 */
	public void disclaimer() {
		checkBoxView = View.inflate(this, R.layout.checkbox, null);
		checkBox = (CheckBox) checkBoxView.findViewById(R.id.btn_checkbox);
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Disclaimer");
		alertDialog.setCancelable(false);
		alertDialog
				.setMessage("Please do not recharge the same number again within 5 minutes...");
		alertDialog.setView(checkBoxView);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (checkBox.isChecked()) {
					SharedPreferences sp = getSharedPreferences("disclaimer2",
							Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor spe = sp.edit();
					spe.putString("showornot", "not");
					spe.commit();

				}

				initializeLayout();
				setOnClickListners();
			}
		});
		alertDialog.show();

	}
}
