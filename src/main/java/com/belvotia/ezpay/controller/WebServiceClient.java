/*
 * Talks to the payment web service by posting one JSON object per call to a single endpoint, where
 * the "method" property picks the server operation and the other properties carry its arguments.
 * Every public method follows the same path: build a fresh DefaultHttpClient and HttpPost, fill a
 * JsonObject, send it as the request body, then let Gson map the reply onto a model class. Calls
 * share no state except the endpoint in HOST_URL, so they need no set order. Any exception along
 * the way is logged or printed and the method returns null, so callers must treat null as failure.
 * Each call blocks on network I/O, so on Android it must run off the main thread.
 */
package com.belvotia.ezpay.controller;

import android.util.Log;

import com.belvotia.ezpay.modal.ActiveOffersResponse;
import com.belvotia.ezpay.modal.ActivePlansResponse;
import com.belvotia.ezpay.modal.Change_PasswordResponse;
import com.belvotia.ezpay.modal.ForgetPassword;
import com.belvotia.ezpay.modal.LoginResponse;
import com.belvotia.ezpay.modal.TransactionHistoryTemplate;
import com.belvotia.ezpay.modal.TransactionResponse;
import com.belvotia.ezpay.modal.UserRegistrationResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebServiceClient {
	/**
	 * Read once per instance, when the object is built, from the payments.host_url system
	 * property, falling back to the built-in default. Every request goes to this URL, so changing
	 * the property later does not affect an existing client.
	 */
	final String HOST_URL = System.getProperty("payments.host_url", "https://payments.example/WebServices/index");
    
	/**
	 * Registers an account by sending method "registration" with email, deviceid and password.
	 * Returns the parsed reply, or null if the URL, the network call or the JSON parsing fails.
	 */
	public UserRegistrationResponse registerNewUser(String email,String deviceid,String password) {
		
		UserRegistrationResponse response = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		try {
			
			// new URI throws URISyntaxException for a malformed HOST_URL, and the catch below
			// turns that into a null result.
			URI link = new URI(HOST_URL);
			HttpPost httpPost = new HttpPost(link);
			
			JsonObject json = new JsonObject();
			json.addProperty("method", "registration");
			json.addProperty("email", email);
			json.addProperty("deviceid", deviceid);
			json.addProperty("password", password);
			String input = json.toString();
			
			// No content type or charset is given, so the body goes out with StringEntity's
			// defaults.
			StringEntity stringEntity = new StringEntity(input);
			httpPost.setEntity(stringEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream is = httpResponse.getEntity().getContent();
			Reader reader = new InputStreamReader(is);
			Gson gson = new Gson();
			// Gson reads straight from the response stream. Reply keys with no matching field are
			// ignored, and missing keys leave fields null.
			response = gson.fromJson(reader,UserRegistrationResponse.class);
			
				} 
		catch (Exception e) {
            // Network errors and JsonSyntaxException from bad JSON both end up here, leaving
            // response null.
            Log.d("Error", e.toString());
		}
		return response;
	}

	//LoginUser
	public LoginResponse LoginUser(String UserID, String Password,String timestamp) {
		// Logs in with username, password and a caller-supplied timestamp string, returning the
		// parsed LoginResponse or null on any failure.
		LoginResponse response = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			URI link = new URI(HOST_URL);
			HttpPost httpPost = new HttpPost(link);
			JsonObject json = new JsonObject();
			json.addProperty("method", "login");
			json.addProperty("username", UserID);
			json.addProperty("password", Password);
			json.addProperty("timestamp", timestamp);
			String Input = json.toString();
			
			StringEntity stringEntity = new StringEntity(Input);
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// The body is read fully into a string so it can be both logged and parsed. The
			// response entity is a non-repeatable stream, so it could not be read a second time.
			String stringResponse = EntityUtils.toString(httpEntity);
			
			Log.d("login Response", stringResponse);
			
			Gson gson = new Gson();
			response = gson.fromJson(stringResponse,LoginResponse.class);
	
		}
		catch (Exception e) {
			Log.d("Error", e.toString());
		}
		return response;
	}

	//change_password
		public Change_PasswordResponse changePassword(String token, String old_password, String new_password) {
			// Sends method "change_password" with the session token and both passwords, and
			// returns null on failure.
			Change_PasswordResponse response = null;	
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				
				URI link = new URI(HOST_URL);
				HttpPost httpPost = new HttpPost(link);
				
				JsonObject json = new JsonObject();
				json.addProperty("method", "change_password");
				json.addProperty("token", token);
				json.addProperty("old_password", old_password);
				// The single new_password value fills both New_password and Confirm_password, so
				// the confirmation the server receives always matches. These keys are capitalised,
				// unlike old_password, and are sent exactly as written.
				json.addProperty("New_password", new_password);
				json.addProperty("Confirm_password", new_password);
				String Input = json.toString();
				
				StringEntity stringEntity = new StringEntity(Input);
				httpPost.setEntity(stringEntity);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				InputStream is = httpResponse.getEntity().getContent();
				Reader reader = new InputStreamReader(is);
				Gson gson = new Gson();
				response = gson.fromJson(reader,Change_PasswordResponse.class);
				
			}
			catch (Exception e) {
				// Unlike registration and login, failures here go to printStackTrace rather than
				// Log, but the result is still null.
				e.printStackTrace();
			}
			
			return response;
		}

	//doTransaction
		public TransactionResponse doTransaction(String token,
				String circle_code, String operator_code, String amount,
				String number, String favorite) {
			
			// The token comes first here, then circle, operator, amount, number and favorite. All
			// of them are passed through as strings with no checking before they are sent.
			TransactionResponse response = null;		
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
				try {
					URI link = new URI(HOST_URL);
				 
					// values is only a log line and is never sent. Labels and values run together
					// with no separator, so circle "5", operator "12" and amount "100" give
					// "circle5operator12amount100...".
					String values="circle"+circle_code+
					"operator"+operator_code+"amount"+amount+"number"+
					number+"favorite"+favorite;
				Log.d("TRANSACTION",values);

					HttpPost httpPost = new HttpPost(link);
					
					JsonObject json = new JsonObject();
					json.addProperty("method", "transaction");
					json.addProperty("token", token);
					json.addProperty("circle_code", circle_code);
					json.addProperty("operator_code", operator_code);
					json.addProperty("amount", amount);
					json.addProperty("number", number);
					json.addProperty("favorite", favorite);
					String Input = json.toString();
					
					StringEntity stringEntity = new StringEntity(Input);
					httpPost.setEntity(stringEntity);

					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					String stringResponse = EntityUtils.toString(httpEntity);
					Log.d("transaction response", stringResponse);
					Gson gson = new Gson();
					response = gson.fromJson(stringResponse,TransactionResponse.class);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
					return response;
		}

	//gettransactionhistory
		
		public TransactionHistoryTemplate getTransactionHistory(String from, String to,
				String favorite,String token) {
			
			// Parameter order differs from doTransaction: the token comes last here. from, to and
			// favorite go to the server unchanged, so their format is whatever the caller
			// supplies.
			TransactionHistoryTemplate response = null;		
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
				try {
					URI link = new URI(HOST_URL);
					HttpPost httpPost = new HttpPost(link);
					
					JsonObject json = new JsonObject();
					json.addProperty("method", "transaction_history");
					json.addProperty("token", token);
					json.addProperty("from", from);
					json.addProperty("to", to);
					json.addProperty("favorite", favorite);
					String Input = json.toString();
					
					StringEntity stringEntity = new StringEntity(Input);
					httpPost.setEntity(stringEntity);

					HttpResponse httpResponse = httpClient.execute(httpPost);
					InputStream is = httpResponse.getEntity().getContent();
					Reader reader = new InputStreamReader(is);
					Gson gson = new Gson();
					response = gson.fromJson(reader,TransactionHistoryTemplate.class);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				return response;
		}

	//getActiveOffers
	public ActiveOffersResponse getActiveOffers(String op_code, String cir_code) {
		// Requests method "activeOffers" for an operator and circle code pair. The reply lands in
		// ActiveOffersResponse, whose field names decide which part Gson fills.
		ActiveOffersResponse response = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
			try {
				URI link = new URI(HOST_URL);
				HttpPost httpPost = new HttpPost(link);
				
				JsonObject json = new JsonObject();
				json.addProperty("method", "activeOffers");
				json.addProperty("op_code", op_code);
				json.addProperty("cir_code", cir_code);
				String Input = json.toString();
				
				StringEntity stringEntity = new StringEntity(Input);
				httpPost.setEntity(stringEntity);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				String stringResponse = EntityUtils.toString(httpEntity);
				
				Log.d("offers", stringResponse);
				Gson gson = new Gson();
				response = gson.fromJson(stringResponse,ActiveOffersResponse.class);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
	}

	//getActiveplans	
		public ActivePlansResponse getActiveplans(String op_code, String cir_code) {
			
			// Sends method "viewrechargeplan". ActivePlansResponse stores the result in a field of
			// that same name, which is what lets Gson bind it even though its getter is called
			// getActivePlans.
			ActivePlansResponse response = null;
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
				try {
					URI link = new URI(HOST_URL);
					HttpPost httpPost = new HttpPost(link);
					
					JsonObject json = new JsonObject();
					json.addProperty("method", "viewrechargeplan");
					json.addProperty("op_code", op_code);
					json.addProperty("cir_code", cir_code);
					String Input = json.toString();
					
					StringEntity stringEntity = new StringEntity(Input);
					httpPost.setEntity(stringEntity);

					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					String stringResponse = EntityUtils.toString(httpEntity);
					Log.d("values", stringResponse);
					
					Gson gson = new Gson();
					response = gson.fromJson(stringResponse,ActivePlansResponse.class);
					
				} catch (Exception e) 
				{
					Log.d("errorrrrrrrr", e.toString());
				}
				return response;
		}
	 /**
	  * Reads the stream line by line and appends "\n" after each line, so line endings become "\n"
	  * and a non-empty result always ends with one. An IOException mid-read returns the text
	  * gathered so far, and the finally block closes the stream either way.
	  */
	 private String convertStreamToString(InputStream inputStream){

	        BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
	        StringBuilder stringBuilder = new StringBuilder();

	        String line = null;
	        try {
	            while((line = bufferReader.readLine()) != null){
	                stringBuilder.append(line + "\n");
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        finally {
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        
	        return stringBuilder.toString();
	    }
	//getActiveOffersDTH
	public ActiveOffersResponse getActiveOffersDTH(String op_code) {
			
			// Uses the same reply type as getActiveOffers but sends only an operator code, with
			// method "activeOffersDth". Gson fills whichever of ActiveOffersResponse's two fields
			// matches the reply's top-level key.
			ActiveOffersResponse response = null;
			DefaultHttpClient httpClient = new DefaultHttpClient();
			
				try {
					URI link = new URI(HOST_URL);
					HttpPost httpPost = new HttpPost(link);
					
					JsonObject json = new JsonObject();
					json.addProperty("method", "activeOffersDth");
					json.addProperty("op_code", op_code);
					String Input = json.toString();
					
					StringEntity stringEntity = new StringEntity(Input);
					httpPost.setEntity(stringEntity);

					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					String stringResponse = EntityUtils.toString(httpEntity);
					Log.d("values", stringResponse);
					
					Gson gson = new Gson();
					response = gson.fromJson(stringResponse,ActiveOffersResponse.class);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			
			
		}

	//forgotPasword
	public ForgetPassword forgotPassword(String userEmail) {
		
		ForgetPassword response = null;	
		try{
			DefaultHttpClient httpClient = new DefaultHttpClient();
		
			URI link = new URI(HOST_URL);
			HttpPost httpPost = new HttpPost(link);
			JsonObject json = new JsonObject();
			// The server receives the address under "emailid", not under "email" as in
			// registration.
			json.addProperty("method", "frgtpassword");
			json.addProperty("emailid", userEmail);
			String Input = json.toString();
				
			StringEntity stringEntity = new StringEntity(Input);
			httpPost.setEntity(stringEntity);
	
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream is = httpResponse.getEntity().getContent();
			Reader reader = new InputStreamReader(is);
			Gson gson = new Gson();
			response = gson.fromJson(reader,ForgetPassword.class);
			
		} 
		catch (Exception e) {
			Log.d("Error", e.toString());
		}
		return response;
	}
		
	}
