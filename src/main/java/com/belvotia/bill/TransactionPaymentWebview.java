/*
 * Shows a web page full-screen inside a WebView, either the address stored in AppSingleton or the
 * HTML returned by a form post. onCreate checks connectivity first: with a network it attaches the
 * inner client, shows a progress dialog and loads AppSingleton's URL; without one it shows an
 * alert whose OK button closes the activity. The inner client keeps every followed link inside the
 * same view and closes the progress dialog when a page finishes or fails. postData posts recharge
 * fields read from AppSingleton to a fixed endpoint and renders the reply in the same view. Back
 * dismisses any open dialog and finishes the activity.
 */
package com.belvotia.bill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class TransactionPaymentWebview extends Activity 
{
	public static String weburl;
    private WebView mWebView;
    private ProgressDialog mProgressDialog;
    private TextView  mTxtVwNewsTitle;
    private TextView  mTxtVwNewsAuthor;
    private ImageView mImgVwClose;
    private ImageView mImgVwGoBack;
    /**
     * Endpoint that postData posts its form to; it also serves as the base URL for the returned
     * HTML, so relative links and resources in that reply resolve against it.
     */
    private final String URL_STRING = "https://billing.example/WebServices/index";
    private AlertDialog alertDialog;
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setContentView(R.layout.web_page_layout);
		initializeLayout();
		// The client, the progress dialog and the load are set up only when a network is present;
		// the offline path never creates mProgressDialog, so the client callbacks that read it are
		// never installed in that case.
		if (NetworkAvailable())
		{
			mWebView.setWebViewClient(new webviewClient());
			// The dialog is shown before loadUrl because onPageFinished and onReceivedError call
			// isShowing on mProgressDialog, which would be null if the load could report first.
			showDialog();
			mWebView.loadUrl(AppSingleton.getInstance().getUrl_to_load());
		}
		else
		{
			ShowAlert();
		}
	}
	
	/**
	 * Builds the form from AppSingleton's login token and current circle, operator, amount and
	 * number, with favorite fixed at "0". It sends the form as UTF-8 URL-encoded data and hands
	 * the response body to the WebView. BasicResponseHandler throws for a status of 300 or more.
	 * That exception, like any other in this block, ends in the catch, which prints the trace and
	 * shows a long toast instead of loading anything.
	 */
	public void postData() {
		try {
			
	    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	    	nameValuePairs.add(new BasicNameValuePair("token",AppSingleton.getInstance().getUserLoginResponseObject().getToken()));
	    	nameValuePairs.add(new BasicNameValuePair("circle_code",AppSingleton.getInstance().getStrEntityCirclCode()));
	    	nameValuePairs.add(new BasicNameValuePair("operator_code",AppSingleton.getInstance().getStrEntityOperatorCode()));
	    	nameValuePairs.add(new BasicNameValuePair("amount",AppSingleton.getInstance().getStrEntityRechargeAmount()));
	    	nameValuePairs.add(new BasicNameValuePair("number",AppSingleton.getInstance().getStrEntityNumber()));
	    	nameValuePairs.add(new BasicNameValuePair("favorite","0"));
			
			
	        HttpClient httpclient = new DefaultHttpClient();
	        
	        HttpPost httppost = new HttpPost(URL_STRING);


	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

	        HttpResponse response = httpclient.execute(httppost);
	        String data = new BasicResponseHandler().handleResponse(response);

	        // Loading with the post's own URI as the base lets relative paths in the returned HTML
	        // resolve as they would on the server.
	        mWebView.loadDataWithBaseURL(httppost.getURI().toString(), data, "text/html","UTF-8", null);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	Toast.makeText(TransactionPaymentWebview.this, "Error while loading page,Error:" + e.toString(), Toast.LENGTH_LONG).show();
	    }
	}

	private void initializeLayout()
	{
		mWebView = (WebView)findViewById(R.id.webview_content);
		// The background is set to black, so blank areas of a page show as black instead of the
		// WebView's default.
		mWebView.getSettings().setBuiltInZoomControls(true);
	    mWebView.setBackgroundColor(Color.parseColor("#000000"));   //To change background colour
	}

	private void showDialog() 
    {
    	mProgressDialog = ProgressDialog.show(TransactionPaymentWebview.this, null, "Loading...");
    }
	
	public void dismissDialog()
	{
		mProgressDialog.dismiss();
	}
	
	/**
	 * Only the back key is acted on: it dismisses a dialog that is still showing, so it does not
	 * outlive the activity, and then finishes. The method returns true whatever the key code.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (mProgressDialog != null && mProgressDialog.isShowing()) 
			{
				mProgressDialog.dismiss();
			}
			finish();
		}
		return true;
	}
	
	/**
	 * Reports true only when an active network exists and reports itself available; a null
	 * NetworkInfo, meaning no active network, gives false.
	 */
	private boolean NetworkAvailable()
	{
		boolean value =  false; 
		ConnectivityManager manager = (ConnectivityManager)getSystemService( Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if(info!=null) {
			
			if(info.isAvailable()) {
				value = true;
				Log.v("info", "info");
			}
			else {
				value = false;
			}
		}
		return value;
	}
	
	private class webviewClient extends WebViewClient
	{
		/**
		 * Loading the URL in this view and returning true keeps navigation inside the activity
		 * instead of handing the link to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{ 
		 	view.loadUrl(url); 
		 	return true;  
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// The isShowing check guards against finishing a second time, for example after a
			// redirect, when the dialog has already been dismissed.
			if (mProgressDialog.isShowing()) {
				dismissDialog();
			}
		}
		@Override
        @Deprecated
        public void onReceivedError(WebView view, int errorCode,
               String description, String failingUrl) {
        	
        	if (mProgressDialog.isShowing()) {
    			dismissDialog();
    		}
        	
        	// The toast shows the numeric WebView error code, not the description, and the
        	// activity stays open on the failed page.
        	Toast.makeText(TransactionPaymentWebview.this, "Error while loading page,Error:"+Integer.toString(errorCode), Toast.LENGTH_LONG).show();
        }
	}
	
	private void ShowAlert()
	{
		alertDialog = new AlertDialog.Builder(TransactionPaymentWebview.this).create();
		alertDialog.setTitle("No Network Access!");
		alertDialog.setMessage("You need internet access to view this page, please ensure internet connectivity and try again.");
		// OK finishes the activity, so a user without a connection leaves the screen instead of
		// staying on an empty WebView.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				TransactionPaymentWebview.this.finish();
			}
		});
		alertDialog.show();
	}
}
