/*
 * Keeps bill reminders in one SQLite table, one row per title, each with a description, a due date
 * and a month value, all stored as TEXT. Each method opens the writable database and keeps it in
 * sqdb. Writes and deletes select rows by title, while fetchPO and fetchmonth look rows up by due
 * date. Write methods report success from the row count, and the fetch methods hand back an open
 * cursor.
 */
package com.belvotia.bill;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Reminder_Database extends SQLiteOpenHelper {
	SQLiteDatabase sqdb;
	public static final int VERSIONID = 1;
	public static final String DBNAME = "Remainder.db";
	public static final String TITLE = "title";
	public static final String DES = "des";
	public static final String DUEDATE = "duedate";
	public static final String MONTH = "duemonth";
	public static final String TABLENAME = "remainder";
	
	                /**
	                 * title is the primary key, so inserting a title that already exists fails and
	                 * insertrecord returns false.
	                 */
	                public static final String QUERY = "create table "+ TABLENAME + " ( "+ TITLE+" TEXT primary key, "+ DES +" TEXT, "+ DUEDATE + " TEXT, "+MONTH+" TEXT );";
	
	   //constructor
	   public Reminder_Database(Context ct)
	{
		super(ct,DBNAME,null,VERSIONID);
	}
	
	/**
	 * Called only when the database file is first created; a failure is logged and not rethrown.
	 */
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
		db.execSQL(QUERY);
		Log.d("database","table created");
		}
		catch(Exception e)
		{
			Log.d("Table Exception", e.toString());
		}
	}
	
	/**
	 * Empty, so raising VERSIONID leaves the existing table unchanged.
	 */
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		
	}
	
	 //insertion of values 
	public boolean insertrecord(String title, String des, String duedate,int month)
	{
		boolean flag = false;
		
		try
		{
		sqdb=getWritableDatabase();
		ContentValues cv= new ContentValues();
		    cv.put(TITLE, title);
		    cv.put(DES, des);
		    cv.put(DUEDATE, duedate);
		    // The int goes into a TEXT column, so 5 is read back as "5" by fetchmonth.
		    cv.put(MONTH, month);
		   
		    // insert returns the new row id, or -1 on failure, so only a positive id counts as
		    // success.
		    long rowsaffected = sqdb.insert(TABLENAME, null, cv);
		    
		    if(rowsaffected>0)
		    	flag=true;
		}		
		    
		    catch(Exception e)
		    {
		    	Log.d("insertion Error", "Error");
		    }
		return flag;		
	}
	// reading all the records.
	public Cursor fetchrecords() throws SQLException 
	{
		sqdb=getWritableDatabase(); 
	   Cursor mCursor = sqdb.query(TABLENAME, 
			   new String[] 
	                   {
				        TITLE, DES,DUEDATE, MONTH
			},
                null,
                null, 
                null, 
                null, 
                null);
		if (mCursor != null) 
		{
	    // The cursor is left on its first row, so callers read the current row before advancing;
	    // with no rows it sits past the end. The caller closes it.
	    mCursor.moveToNext();
		}
		return mCursor;
	}
	
	//duedates, pos
	public Cursor fetchDueDates() throws SQLException 
	{
		sqdb=getWritableDatabase(); 
	   Cursor mCursor = sqdb.query(TABLENAME, 
			   new String[] 
	                   {
				        DUEDATE, MONTH, TITLE
			},
                null,
                null, 
                null, 
                null, 
                null);
		if (mCursor != null) 
		{
	    mCursor.moveToNext();
		}
		return mCursor;
	}
	
	
	/**
	 * Returns the title of the first row with this due date; with no match the cursor has no row
	 * and getString throws, so callers must pass a stored due date.
	 */
	public String fetchPO( String duedate) throws SQLException
	{
		sqdb=getWritableDatabase();
		Cursor mCursor = sqdb.query(TABLENAME,new String[] {TITLE},DUEDATE+"=? ",new String[]{duedate},null,null,null);
		mCursor.moveToFirst();
		String title = mCursor.getString(0);
		mCursor.close();
		return title;
	}
	
	public String fetchmonth( String duedate) throws SQLException
	{
		sqdb=getWritableDatabase();
		Cursor mCursor = sqdb.query(TABLENAME,new String[] {MONTH},DUEDATE+"=? ",new String[]{duedate},null,null,null);
		mCursor.moveToFirst();
		String month = mCursor.getString(0);
		mCursor.close();
		return month;
	}
	
	//delete a record
	public boolean Deleterecord(String value) 
	{
		sqdb = getWritableDatabase();
		int flag=sqdb.delete(TABLENAME, TITLE+"=? ", new String[]{ value });
		return (flag >0);
	}
	
	//update month
	public boolean Updaterecords(int value , String title)
	{
		sqdb = getWritableDatabase();
		ContentValues updateValues= new ContentValues();
		updateValues.put(MONTH, value);
		int count=sqdb.update(TABLENAME, updateValues, TITLE+"=? ", new String[]{title} );
		return count>0;
	}
	
	public boolean Updatereminder(String des , String duedate, String title)
	{
		sqdb = getWritableDatabase();
		ContentValues updateValues= new ContentValues();
		updateValues.put(DES, des);
		updateValues.put(DUEDATE, duedate);
		int count=sqdb.update(TABLENAME, updateValues, TITLE+"=? ", new String[]{title} );
		return count>0;
	}
	
}
