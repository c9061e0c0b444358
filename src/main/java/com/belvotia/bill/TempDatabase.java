/*
 * SQLite helper for one table whose operator, country, voice, SMS and data columns are all TEXT.
 * SQLiteOpenHelper runs onCreate the first time the database file is opened, which executes the
 * create statement. insertrecord then opens a writable handle, adds one row and reports whether it
 * was stored.
 */
package com.belvotia.bill;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TempDatabase extends SQLiteOpenHelper 
{
	SQLiteDatabase sqdb;
	public static final String DBNAME ="Special_Recharges.db";
	public static final int VERSIONID = 1;
	public static final String TABLENAME = "special_recharges";
	public static final String OPERATOR="operator";
	public static final String COUNTRY="country";
	public static final String VOICE="voice";
	public static final String SMS="sms";
	public static final String DATA="data";
	public static final String QUERY = "create table special_recharges ( operator TEXT, country TEXT, voice TEXT, sms TEXT, data TEXT );";
	
public TempDatabase(Context ct)
{
	super(ct,DBNAME, null ,  VERSIONID);
}

@Override
public void onCreate(SQLiteDatabase db)
{
	try
	{	
		db.execSQL(QUERY);
		Log.d("special recharge database","table created");

	}
	
	catch(Exception e)
	{
		Log.d("Table Exception",e.toString());
	}
}

/**
 * Empty, so raising VERSIONID leaves the existing table as it is.
 */
@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
{
}

public boolean insertrecord(String operator,String country,String voice,String sms,String data)
{
	boolean flag=false;
	try
	{
		Log.d("database","insert function");
		sqdb = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(OPERATOR, operator);
		cv.put(COUNTRY, country);
		cv.put(VOICE,voice);
		cv.put(SMS,sms);
		cv.put(DATA,data);
		// insert returns the new row ID, or -1 on failure; only a positive ID sets the flag, and
		// any exception is logged and leaves it false.
		long intstatus = sqdb.insert(TABLENAME, null, cv);
		if(intstatus>0)
		{
			flag=true;
		}
	}
	catch(Exception erro){
		Log.d("insertion Error","Error");
		
	}
	return flag;
	
}

}
