/*
 * Stores location fixes in a SQLite database, gpstracker.db, and reads or prunes them. Each of the
 * record methods opens the writable database through the helper, runs one insert, query or delete,
 * and closes it again before returning, so calls share no open connection. Rows in locationlogs
 * are written by insertRecord or insertRecord_new. They are read back one at a time by date, or
 * all at once as '#'-joined strings, and deleted past a retention window chosen from a shared
 * preference. The readers fetch columns by index, so they rely on the column order fixed in
 * onCreate.
 */
package com.eldaren.track;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DbHandlerActivity extends SQLiteOpenHelper {


    /**
     * Fixed schema version; onUpgrade runs when a device holds a lower one.
     */
    private static final int DATABASE_VERSION=4;
    private static final String DATABASE_NAME="gpstracker.db";

    public static final String TABLE_LOCATIONLOGS="locationlogs";
    public static final String TABLE_Childloctable="child_locationlogs";

    public static final String COLUMN_ID="_id";
    public  static final String COLUMN_LocAccuracy ="locaccuracy";
    public  static final String COLUMN_LocProvider ="locprovider";
    public static final String COLUMN_Lat="loclat";
    public static final String COLUMN_Long="loclong";
    public static final String COLUMN_LocDate="locdate";
    public static final String COLUMN_LocDate1="locdatequery";

    /**
     * Used to open the error log file and the preferences read by deleteRecord.
     */
    private Context mcontext;

    /**
     * The name and version arguments are not used: the helper always opens gpstracker.db at
     * DATABASE_VERSION, whatever a caller passes.
     */
    public DbHandlerActivity(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,DATABASE_NAME,factory,DATABASE_VERSION);
        mcontext=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Column order here is _id, loclat, loclong, locdate, locaccuracy, locprovider; findRecord
        // and RetRecord read indexes 0 to 3 in this order through Select *.
        String CREATE_LOCATIONLOGS_TABLE = "CREATE TABLE " + TABLE_LOCATIONLOGS + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_Lat + " TEXT," +
                COLUMN_Long + " TEXT," + COLUMN_LocDate + " DATETIME,"+ COLUMN_LocAccuracy + " TEXT,"+ COLUMN_LocProvider + " TEXT"+ ")";
        db.execSQL(CREATE_LOCATIONLOGS_TABLE);

        String childloctable="CREATE TABLE " + TABLE_Childloctable +
                "("+ COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_Lat + " TEXT," +
                COLUMN_Long + " TEXT," + COLUMN_LocDate + " TEXT,"+ COLUMN_LocAccuracy + " TEXT,"+ COLUMN_LocProvider + " TEXT," + COLUMN_LocDate1 + " DATETIME"+ ")";
        db.execSQL(childloctable);


    }
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion, int newVersion){
        // IF NOT EXISTS makes the upgrade only add missing tables; a table that already exists
        // keeps its columns and rows unchanged, whatever oldVersion was.
        String CREATE_LOCATIONLOGS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LOCATIONLOGS + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_Lat + " TEXT," +
                COLUMN_Long + " TEXT," + COLUMN_LocDate + " DATETIME,"+ COLUMN_LocAccuracy + " TEXT,"+ COLUMN_LocProvider + " TEXT"+ ")";
        db.execSQL(CREATE_LOCATIONLOGS_TABLE);

        String childloctable="CREATE TABLE IF NOT EXISTS " + TABLE_Childloctable +
                "("+ COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_Lat + " TEXT," +
                COLUMN_Long + " TEXT," + COLUMN_LocDate + " TEXT,"+ COLUMN_LocAccuracy + " TEXT,"+ COLUMN_LocProvider + " TEXT," + COLUMN_LocDate1 + " DATETIME"+ ")";
        db.execSQL(childloctable);
    }

    public void insertRecord(ChildRecords records){
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_Lat, records.getloclat());
            values.put(COLUMN_Long, records.getloclong());
            values.put(COLUMN_LocDate, records.getlocdate());
            values.put(COLUMN_LocAccuracy, records.getlocaccuracy());
            values.put(COLUMN_LocProvider, records.getlocprovider());
            // Closing after each insert means the next call reopens the database.
            SQLiteDatabase dbinsert = getWritableDatabase();
            dbinsert.insert(TABLE_LOCATIONLOGS, null, values);
            dbinsert.close();

        }
        catch(SQLException e)
        {
            try {
                // On an SQLException the message and toString, joined by '&&&&', are appended to
                // the app-private file Insert_Errorlog with no separator between entries; a
                // failure writing the log is only printed.
                FileOutputStream fOut =mcontext.openFileOutput("Insert_Errorlog",Context.MODE_APPEND);
                String LocData=e.getLocalizedMessage()+"&&&&"+e.toString();
                fOut.write(LocData.getBytes());
                fOut.close();
            }catch(FileNotFoundException e1){e1.printStackTrace();}
            catch(IOException e1){e1.printStackTrace();}
        }
    }

    /**
     * Writes only lat, long and date; accuracy and provider stay NULL. Any exception, including a
     * null field passed to bindString, drops the row silently; the transaction still ends and the
     * database is closed.
     */
    public void insertRecord_new(ChildRecords records){
        try {
            String sql ="INSERT INTO "+TABLE_LOCATIONLOGS+ " ( "+COLUMN_Lat+", "+COLUMN_Long+","+COLUMN_LocDate+" ) VALUES ( ?, ? ,?)";

            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransactionNonExclusive();
            try {
                SQLiteStatement stmt = db.compileStatement(sql);
                stmt.bindString (1, records.getloclat());
                stmt.bindString (2, records.getloclong());
                stmt.bindString (3, records.getlocdate());

                stmt.execute();
                stmt.clearBindings();
                stmt.close();

                // endTransaction commits only when this line was reached, so an exception from
                // execute leaves no row behind.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }

        }
        catch(Exception e)
        {
        }
    }

    public ChildRecords findRecord(String recordname){
        // Matches locdate exactly as text, so recordname must be in the same form as the stored
        // date; only the first matching row is returned, or null when none matches.
        String query="Select * FROM "+ TABLE_LOCATIONLOGS + " WHERE " + COLUMN_LocDate +  " = ?";
        SQLiteDatabase dbfind=getWritableDatabase();
        Cursor cursor=dbfind.rawQuery(query,new String[]{String.valueOf(recordname)});
        ChildRecords records = new ChildRecords();
        if (cursor.moveToFirst()){
            cursor.moveToFirst();
            // Accuracy and provider, at indexes 4 and 5, are not copied into the result.
            records.setID(Integer.parseInt(cursor.getString(0)));
            records.setloclat(cursor.getString(1));
            records.setloclong(cursor.getString(2));
            records.setlocdate(cursor.getString(3));
            cursor.close();
        }
        else{
            records = null;
            cursor.close();
        }
        dbfind.close();
        return records;
    }
    /**
     * Collapses the whole table into one ChildRecords: ID ends as the last row's id, and lat, long
     * and date hold every row's values in cursor order. Rows with lat 10.5 and 11.0 give loclat
     * "10.5#11.0"; an empty table returns null.
     */
    public ChildRecords RetRecord(){
        String query="Select * FROM "+ TABLE_LOCATIONLOGS;
        String strlat="";
        String strlong="";
        String strdate="";
        int reccount=0;
        SQLiteDatabase dbfind=getWritableDatabase();
        Cursor cursor=dbfind.rawQuery(query,null);
        ChildRecords records = new ChildRecords();
        if (cursor.moveToFirst()){
            // joins all rows into '#'-separated lat, long and date strings
            do {
                records.setID(Integer.parseInt(cursor.getString(0)));
                // The first row sets the strings and each later row adds '#' and its value; string
                // concatenation turns a NULL column in a later row into the text null.
                if(reccount>0) {
                    strlat = strlat + "#" + cursor.getString(1);
                    strlong = strlong + "#" + cursor.getString(2);
                    strdate = strdate + "#" + cursor.getString(3);
                }
                else
                {
                    strlat = cursor.getString(1);
                    strlong = cursor.getString(2);
                    strdate = cursor.getString(3);
                }
                reccount=reccount+1;
            } while (cursor.moveToNext());
            records.setloclat(strlat);
            records.setloclong(strlong);
            records.setlocdate(strdate);
            cursor.close();
        }
        else{
            records = null;
            cursor.close();
        }
        dbfind.close();
        return records;
    }
    public String deleteRecord(){
        SharedPreferences MySPR;
        MySPR = mcontext.getSharedPreferences("com.example.gpstracker", Context.MODE_PRIVATE);
        // The default pstatus marks a preference that was never set, and it is treated like free.
        String restoredPACStatus = MySPR.getString("PAcStatus", "pstatus");
        SQLiteDatabase dbdel=getWritableDatabase();
        String delquery;
        // free or unset package keeps one day of logs, others keep thirty
        if(restoredPACStatus.equalsIgnoreCase("free") || restoredPACStatus.equalsIgnoreCase("pstatus")) {
            // date('Now','-1 Days') gives the UTC date one day back as YYYY-MM-DD text, and
            // locdate is compared as text. A stamp made of that date plus a time sorts after it
            // and is kept; only earlier dates are removed.
            delquery = "delete from " + TABLE_LOCATIONLOGS + " where " + COLUMN_LocDate + "< date('Now','-1 Days')";
        }
        else
        {
            delquery = "delete from " + TABLE_LOCATIONLOGS + " where " + COLUMN_LocDate + "< date('Now','-30 Days')";
        }
        dbdel.execSQL(delquery);
        dbdel.close();
        // Returns the status that was read, so a caller can tell which window applied.
        return restoredPACStatus;
    }

}
