package com.belvotia.ezpay.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
	 
    //The Android's default system path of your application database.
    private String DB_PATH = null;
    private static String DB_NAME = "payit_db.sqlite";
    
    private final String TABLE_SEVEN_SERIES                         = "series_seven"; 
	private final String TABLE_EIGHT_SERIES                         = "serieseight";
	private final String TABLE_NINE_SERIES                          = "seriesnine";
    private final String MOBILE_NUMBER_INDICE                       = "col_1";
    
    private final String strTemplateSevenSeriesumber = "7XXX";
	private final String strTemplateEightSeriesumber = "8XXX";
	private final String strTemplateNineSeriesumber  = "9XXX";
	
    
    private SQLiteDatabase myDatabase; 
    
    private final Context myContext;
 
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseHelper(Context context) 
    {
    	
    	super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }	
 
  /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException
    {
    	boolean dbExist = checkDataBase();
    	if(!dbExist)
    	{
        	//By calling this method and empty database will be created into the default system path
        	//of your application so we are gonna be able to overwrite that database with our database.
        	//It is closed before the copy, so the next getReadableDatabase() opens the copy.
    		this.getReadableDatabase().close();
        	try {copyDataBase();}catch (IOException e) {throw new Error("Error copying database");}
    	}
    }
 
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase()
    {
    	SQLiteDatabase checkDB = null;
    	try
    	{
    		
    		String myPath = DB_PATH + DB_NAME;
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    	}
    	catch(SQLiteException e){}
    	
    	if(checkDB != null)
    	{
    		checkDB.close();
    	}
    	return checkDB == null ? false : true;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException
    {
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
    	
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DB_NAME;
    	
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	while ((length = myInput.read(buffer))>0){myOutput.write(buffer, 0, length);}
    	
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    }
 
    public void openDataBase() throws SQLException
    {
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
    	myDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }
    @Override
	public void onCreate(SQLiteDatabase db) 
	{
		
	}
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}
 
	@Override
	public synchronized void close() 
	{
		    if(myDatabase != null)
		    	myDatabase.close();
		    super.close();
	}
	
   public String getCircleForMobileNumber(String strMobileNumber)
   {
	   String strCircle = "";
	   try
		{
			String sql = "";
		    strCircle = "";
				
			if (strMobileNumber.toCharArray()[0] == strTemplateSevenSeriesumber.toCharArray()[0]) 
			{
				sql = "select col_3 from " + TABLE_SEVEN_SERIES + " where " + MOBILE_NUMBER_INDICE +"= ?";
			}

			if (strMobileNumber.toCharArray()[0] == strTemplateEightSeriesumber.toCharArray()[0]) 
			{
				sql = "select col_3 from " + TABLE_EIGHT_SERIES + " where " + MOBILE_NUMBER_INDICE +"= ?";
			}

			if (strMobileNumber.toCharArray()[0] == strTemplateNineSeriesumber.toCharArray()[0]) 
			{
				sql = "select col_3 from " + TABLE_NINE_SERIES + " where " + MOBILE_NUMBER_INDICE +"= ?";
			}

			SQLiteDatabase mDB = this.getReadableDatabase();

			Cursor mCursor = mDB.rawQuery(sql, new String[] { strMobileNumber });

			mCursor.getColumnNames();

			if (mCursor.moveToFirst()) 
			{
				do {

					strCircle = mCursor.getString(mCursor.getColumnIndex("col_3"));

				} while (mCursor.moveToNext());
			}

			mCursor.close();
			mDB.close();
		} catch (Exception e) 
		{
			strCircle = "";
		}
		
		return strCircle;
	}

  public String getOperatorForMobileNumber(String strMobileNumber)
  {
	  String strOperator = "";
	try
	{
			String sql = "";
			strOperator = "";

			if (strMobileNumber.toCharArray()[0] == strTemplateSevenSeriesumber.toCharArray()[0]) 
			{
				sql = "select col_2 from " + TABLE_SEVEN_SERIES + " where " + MOBILE_NUMBER_INDICE +"= ?";
			}

			if (strMobileNumber.toCharArray()[0] == strTemplateEightSeriesumber.toCharArray()[0])
			{
				sql = "select col_2 from " + TABLE_EIGHT_SERIES + " where " + MOBILE_NUMBER_INDICE +"= ?";
			}

			if (strMobileNumber.toCharArray()[0] == strTemplateNineSeriesumber.toCharArray()[0]) 
			{
				sql = "select col_2 from " + TABLE_NINE_SERIES + " where " + MOBILE_NUMBER_INDICE  +"= ?";
			}

			SQLiteDatabase db = getReadableDatabase();

			Cursor mCursor = db.rawQuery(sql, new String[] {strMobileNumber });

			mCursor.getColumnNames();

			if (mCursor.moveToFirst()) 
			{
				do
				{
					strOperator = mCursor.getString(mCursor.getColumnIndex("col_2"));

				} while (mCursor.moveToNext());
			}

			mCursor.close();
			db.close();
		} catch (Exception e) 
		{
			strOperator = "";
		}

		return strOperator;   
  }
  
}
