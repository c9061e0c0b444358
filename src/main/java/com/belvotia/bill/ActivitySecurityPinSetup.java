/*
 * Runs a one-time setup screen: the user picks a Google account found on the device, enters a PIN
 * twice, and registers with a web service, or skips ahead as an existing user. onCreate starts a
 * reminder service, opens the preferences file, styles the action bar and reads the device ID. It
 * then binds views, wires listeners and fills the account list, in that order. The account list is
 * backed by AppSingleton's shared list of account names. A list tap hides the list, shows PIN
 * entry and copies that name into the email field. Register validates the PIN and runs an
 * AsyncTask whose result decides between saving login preferences and moving to
 * ActivityPaymentType, or showing an error.
 */
package com.belvotia.bill;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.belvotia.ezpay.controller.WebServiceClient;
import com.belvotia.ezpay.modal.UserRegistrationResponse;

public class ActivitySecurityPinSetup extends SherlockActivity
{

    private ListView mLstVwGoogleAccounts;
    private EditText mEdtxtEmail;
    private EditText mEdtxtPin;
    private EditText mEdtxtConfirmPin;
    private Button mBtnRegister;
    /**
     * Read once in onCreate and sent with every registration request as the device identifier.
     */
    private String _deviceID;
    private LinearLayout mLinLytGoogleListContainer;
    private LinearLayout mLinLytPinContainer;
    private SharedPreferences mSharedPreferences;
    private Button mBtnExistingUser;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	// Started each time this activity is created, before any layout work.
    	Intent intent = new Intent(this, Reminder_Service.class);
    	startService(intent);
        // Same private file that writeDataInSharedPreference writes the is_authenticated and
        // account_email keys into after a successful registration.
        mSharedPreferences = getSharedPreferences("ezpay_prefs", MODE_PRIVATE);
        setContentView(R.layout.activity_security_pin_setup);
        getSupportActionBar().setTitle("One time Setup");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.drawable.newlogo);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        _deviceID = Settings.System.getString(super.getContentResolver(), Settings.System.ANDROID_ID);
        // Must run before the two calls below, which dereference the view fields it assigns and
        // would otherwise throw NullPointerException.
        initializeLayout();
        setOnClickListners();
        getGoogleAccountsList();
    }



    private void initializeLayout()
    {
        mLinLytGoogleListContainer = (LinearLayout) findViewById(R.id.linlytEmailListContainer);
        mLinLytPinContainer = (LinearLayout) findViewById(R.id.linlytPinEntryContainer);
        mEdtxtEmail = (EditText) findViewById(R.id.edtxtEmail);
        mEdtxtPin = (EditText) findViewById(R.id.edtxtPassword);
        mEdtxtConfirmPin = (EditText) findViewById(R.id.edtxtConfirmPassword);
        mLstVwGoogleAccounts = (ListView) findViewById(R.id.lstVwGoogleAccounts);
        mBtnRegister = (Button) findViewById(R.id.btnSignup);
        mBtnExistingUser = (Button) findViewById(R.id.btnExistingUser);
    }

    private void setOnClickListners()
    {
        mLstVwGoogleAccounts.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mLinLytGoogleListContainer.setVisibility(View.GONE);
                mLinLytPinContainer.setVisibility(View.VISIBLE);
                // The clicked position indexes AppSingleton's list directly because the adapter
                // built in getGoogleAccountsList wraps that same list, so rows and entries line
                // up.
                mEdtxtEmail.setText(AppSingleton.getInstance().getGoogleAccountIDs().get(position));
            }
        });

        mBtnRegister.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (validateInputs())
                {
                    // A new task instance is created per click, since an AsyncTask can be executed
                    // only once.
                    new PerformUserRegisterationAsync().execute();
                }
            }
        });

        mBtnExistingUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Existing users skip registration entirely; no preferences are written on this
                // path.
                startActivity(new Intent(ActivitySecurityPinSetup.this, ActivityPaymentType.class));
                finish();
            }
        });
    }

    /**
     * Returns true only when the trimmed PIN is non-empty and equals the trimmed confirmation, so
     * " 1234" and "1234 " match. Only the first failing check produces a toast. The email field is
     * not checked here.
     */
    private boolean validateInputs()
    {
        boolean valid = false;

        if (mEdtxtPin.getText().toString().trim().equals(""))
        {
            Toast.makeText(this, "Please enter Password", Toast.LENGTH_LONG).show();
        }
        else if (!mEdtxtPin.getText().toString().trim().equals(mEdtxtConfirmPin.getText().toString().trim()))
        {
            Toast.makeText(this, "Password and confirm Password do not match", Toast.LENGTH_LONG).show();
        }
        else
        {
            valid = true;
        }
        return valid;
    }

    private void getGoogleAccountsList()
    {

        AccountManager manager = (AccountManager) getSystemService(ACCOUNT_SERVICE);
        // Returns accounts of every type; the loop keeps only those whose type equals
        // "com.google", ignoring case.
        Account[] list = manager.getAccounts();
        // to clear previously inflated google accounts
        AppSingleton.getInstance().getGoogleAccountIDs().clear();
        for (int i = 0; i < list.length; i++)
        {
            if (list[i].type.equalsIgnoreCase("com.google"))
            {
                AppSingleton.getInstance().getGoogleAccountIDs().add(list[i].name);
            }
        }
        // The adapter holds the singleton list itself rather than a copy, which is what keeps item
        // positions valid in the click handler.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.text_view_google_account_list, R.id.txtvwGoogleAccountName, AppSingleton.getInstance().getGoogleAccountIDs());

        dataAdapter.setDropDownViewResource(R.layout.text_view_google_account_list);

        mLstVwGoogleAccounts.setAdapter(dataAdapter);
        // Only the PIN container is hidden here, so the screen starts on the account list as laid
        // out.
        mLinLytPinContainer.setVisibility(View.GONE);
    }

    /**
     * The response field is written on the background thread and read in onPostExecute, where null
     * means the call threw. The progress dialog cannot be cancelled, so the UI stays blocked until
     * the task finishes.
     */
    private class PerformUserRegisterationAsync extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog Dialog;
        /**
         * Starts as an empty response and is replaced by the service result, or by null if
         * registerNewUser throws.
         */
        UserRegistrationResponse userRegistrationResponse = new UserRegistrationResponse();
        @Override
        protected void onPreExecute()
        {
            Dialog = new ProgressDialog(ActivitySecurityPinSetup.this);
            Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialog.setMessage("Registering , please wait");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                WebServiceClient webServiceClient = new WebServiceClient();

                // The email and PIN are trimmed the same way validateInputs trimmed them, so the
                // validated PIN is the one sent.
                userRegistrationResponse = webServiceClient.registerNewUser(mEdtxtEmail.getText().toString().trim(), _deviceID, mEdtxtPin.getText().toString().trim());

            }
            catch (Exception e)
            {
            	// Any exception, not only a network failure, ends up as null and is reported as a
            	// network error.
            	userRegistrationResponse = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            Dialog.dismiss();
            
            // On null the PIN entry stays visible, so the user can press Register again without
            // re-picking an account.
            if(userRegistrationResponse!=null)
            {
            if (userRegistrationResponse.getRegistration().isSuccess())
            {
                // Both preferences are committed before the next activity starts, so it can read
                // them immediately.
                writeDataInSharedPreference("is_authenticated", "true");
                writeDataInSharedPreference("account_email", mEdtxtEmail.getText().toString().trim());
                startActivity(new Intent(ActivitySecurityPinSetup.this, ActivityPaymentType.class));
                finish();
            }
            else
            {
                Toast.makeText(ActivitySecurityPinSetup.this, userRegistrationResponse.getRegistration().getErr_desc(), Toast.LENGTH_LONG).show();
                // A rejected registration returns the user to the account list to choose again.
                mLinLytGoogleListContainer.setVisibility(View.VISIBLE);
                mLinLytPinContainer.setVisibility(View.GONE);
            }
        }
            else
            {
            	 Toast.makeText(ActivitySecurityPinSetup.this, "network error , please try later", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void writeDataInSharedPreference(String preferenceName, String Value)
    {
        SharedPreferences.Editor prefsEditor = mSharedPreferences.edit();
        prefsEditor.putString(preferenceName, Value);
        // commit writes synchronously and returns a success flag that is ignored here.
        prefsEditor.commit();
    }

    private void showGoogleAccountList()
    {

    }

    private void showPinUI()
    {

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled, yet the method returns true for every item, so all menu
        // selections count as consumed.
        switch (item.getItemId()) {
                case android.R.id.home:
                    // app icon in action bar clicked; ask before exiting.
                	AlertDialog.Builder alertbox = new AlertDialog.Builder(ActivitySecurityPinSetup.this);
                    alertbox.setTitle("Are you sure you want to exit?");

                    // set a positive/yes button and create a listener
                    alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        
                        // close the activity when the button is clicked
                        public void onClick(DialogInterface arg0, int arg1) {
                        	// The activity closes only on Yes; the No listener is empty, so the
                        	// dialog just dismisses.
                        	ActivitySecurityPinSetup.this.finish();
                        }
                    });
                     
                    // set a negative/no button and create a listener
                    alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
                     
                    // display box
                    alertbox.show();
                    break;
    }
    return true;
    }

}
