/*
 * Hosts FragmentOne, FragmentTwo and FragmentThree in a ViewPager under three action bar tabs,
 * Mobile, DTH and DataCard, whose positions match the page order. Tabs and pager follow each
 * other: a swipe selects the matching tab, and a tab selection moves the pager. Back and the home
 * Up button both open ActivityPaymentType and finish this screen. The options menu offers History
 * and Profile, matched by title.
 */
package com.belvotia.bill;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;
import java.util.Vector;

public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener
{
	public static boolean isQuit=false;
    ActionBar mActionBar;
	private PageAdapter mPageAdapter;
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private ImageView mImgVwGoBack, mImgVwFavorites, mImgVwOverflowPopUp;
	private static final int ID_History = 1, ID_Profile = 2;
	private SharedPreferences mSharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mSharedPreferences = getSharedPreferences("ezpay_prefs",
				MODE_PRIVATE);
		   // Tab mode is set before setContentView, and tabs are added last, after the pager and
		   // its page listener exist, because tab selection moves the pager.
		   mActionBar=getSupportActionBar();
		   mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		   mActionBar.setDisplayShowTitleEnabled(false);
		   mActionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		   getSupportActionBar().setIcon(R.drawable.newlogo);
		   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		   setContentView(R.layout.activity_main);//set the content view.
		   initialiseLayout();
		   setPageChangeListener();
		   addTabs();
		   
	}

	private void initialiseLayout() {
		
		mImgVwFavorites=(ImageView)findViewById(R.id.imgvwFavorites);
		mImgVwOverflowPopUp=(ImageView)findViewById(R.id.imgvwOverflow);
		mViewPager=(ViewPager)findViewById(R.id.awesomepager1);
		mImgVwGoBack=(ImageView)findViewById(R.id.imgvwGoBack);
		// List order fixes page indexes: 0 FragmentOne, 1 FragmentTwo, 2 FragmentThree, the same
		// positions as the tabs in addTabs.
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(MainActivity.this,
				FragmentOne.class.getName()));
		fragments.add(Fragment.instantiate(MainActivity.this,
				FragmentTwo.class.getName()));
		fragments.add(Fragment.instantiate(MainActivity.this,
				FragmentThree.class.getName()));
	   mPageAdapter=new PageAdapter(super.getSupportFragmentManager(), fragments);
	   mViewPager.setAdapter(mPageAdapter);
	   mViewPager.setCurrentItem(0);
	   // With three pages, a limit of 3 keeps every fragment's view alive, so entered values
	   // remain when switching tabs.
	   mViewPager.setOffscreenPageLimit(3);
		
	}
	/**
	 * Tab order must match the fragment list, since onTabSelected passes the tab position straight
	 * to the pager.
	 */
	private void addTabs()
	{
		
		   mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		   
		   ActionBar.Tab tab = getSupportActionBar().newTab();
		     tab.setText("Mobile");
		     tab.setTabListener(this);
		      getSupportActionBar().addTab(tab);
		     
		      ActionBar.Tab tab1 = getSupportActionBar().newTab();
		      tab1.setText("DTH");
		      tab1.setTabListener(this);
		      getSupportActionBar().addTab(tab1);
		     
		      ActionBar.Tab tab2 = getSupportActionBar().newTab();
		      tab2.setText("DataCard");
		      tab2.setTabListener(this);
		      getSupportActionBar().addTab(tab2);
		     	
	}
	private void setPageChangeListener()
	{
			 	mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
			    {
			        @Override
			        public void onPageScrollStateChanged(int arg0) {
			        }
			 
			        @Override
			        public void onPageScrolled(int arg0, float arg1, int arg2) {
			        }
			 
			        @Override
			        public void onPageSelected(int position)
			        {
			            // Keeps the tab bar in step after a swipe; the resulting onTabSelected
			            // asks for the page already shown.
			            mActionBar.setSelectedNavigationItem(position); 
			        }
			 
			    });
			}
	
	private void setAdapters()
	{
		mViewPager.setAdapter(mPagerAdapter);
	}


	private void configurePopUpMenu() {
		ActionItem history = new ActionItem(ID_History, "History");
		ActionItem profile = new ActionItem(ID_Profile, "Profile");
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) 
	{
		mViewPager.setCurrentItem(tab.getPosition()); //switch to the correct page
	}

	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Items get no ids, so onOptionsItemSelected matches them by title; these strings must
		// equal the ones checked there.
		menu.add("History");
		menu.add("Profile");
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens ActivityPaymentType and finishes, and the default handling's result is still
		// returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(MainActivity.this, ActivityPaymentType.class));
			finish();
			
		}

		return super.onKeyDown(keyCode, event);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ("History".equals(item.getTitle())) {
			Intent in = new Intent(
					MainActivity.this,
					TransactionHistoyActivity.class);
			startActivity(in);
		}
		if ("Profile".equals(item.getTitle())) {
			Intent in = new Intent(
					MainActivity.this,
					UserProfileActivity.class); 
			startActivity(in);
		}

		// Only home Up is matched by id; History and Profile fall through to the default handling
		// after starting their screens.
		switch (item.getItemId()) {
		case android.R.id.home:
			startActivity(new Intent(MainActivity.this,
					ActivityPaymentType.class));
			finish();
			return true;

		}

	    return super.onOptionsItemSelected(item);
	}
	
	
}
