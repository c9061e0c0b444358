/*
 * Shows a user profile screen whose only wired control is a change-password button; pressing it
 * shows a toast and opens nothing. The button's font is loaded from the DroidSans.ttf asset when
 * the layout is set up, and both the action-bar home item and the Back key close the screen.
 */
package com.belvotia.bill;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class UserProfileActivity extends SherlockActivity
{
	private Button mBtnChagePassword;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_profile_activity_layout);

		getSupportActionBar().setTitle("User Profile");
		getSupportActionBar().setIcon(R.drawable.newlogo);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		getSupportActionBar().setHomeButtonEnabled(true);
		
		initializeLayout();
		setOnClickListner();
		
	}

	private void setOnClickListner() 
	{
		mBtnChagePassword.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Toast.makeText(UserProfileActivity.this, "this will connect to secure mobile webpage to allow password change", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void initializeLayout() 
	{
		mBtnChagePassword = (Button)findViewById(R.id.btnModifyPassword);
		
        // createFromAsset reads the font from the app's assets on each call and throws if the
        // asset is missing, which would make onCreate fail.
        Typeface font = Typeface.createFromAsset(getAssets(), "DroidSans.ttf" );
        mBtnChagePassword.setTypeface(font);
	
	}
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) 
	 {
	    switch (item.getItemId()) 
	    {
	        // Home finishes the screen and falls through to default; every item returns true.
	        case android.R.id.home:
	        	finish();
	        default:
	    }
	    return true;
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
     {
        // All keys are consumed; only Back closes the screen, so other keys have no effect here.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
            finish();	
        return true;
     }

}
