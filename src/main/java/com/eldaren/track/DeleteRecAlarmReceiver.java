/*
 * Handles a broadcast by showing a toast and then deleting old rows from locationlogs on a
 * background thread. The background task reads the same PAcStatus preference as
 * DbHandlerActivity.deleteRecord and applies the same one-day or thirty-day rule. It then closes
 * the database and the helper.
 */
package com.eldaren.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

public class DeleteRecAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        Toast.makeText(context, "Every day", Toast.LENGTH_LONG).show();
        DeleteRecords delrec =new DeleteRecords();
        // The context is handed to the task as its only parameter; onReceive returns without
        // waiting for the delete.
        delrec.execute(context);



    }

    private class DeleteRecords extends AsyncTask<Context, Object, Cursor> {

        DbHandlerActivity dbHandler_delrec;
        SQLiteDatabase dbdelrec;
        @Override
        protected Cursor doInBackground(Context... params) {

            SharedPreferences MySPR = params[0].getSharedPreferences("com.example.gpstracker", Context.MODE_PRIVATE);
            String restoredPACStatus = MySPR.getString("PAcStatus", "pstatus");

             // The 2 has no effect, because the helper's constructor always uses its own name and
             // version.
             dbHandler_delrec = new DbHandlerActivity(params[0], null, null, 2);
             dbdelrec = dbHandler_delrec.getWritableDatabase();
            String delquery;
            if(restoredPACStatus.equalsIgnoreCase("free") || restoredPACStatus.equalsIgnoreCase("pstatus")) {
                delquery = "delete from " + DbHandlerActivity.TABLE_LOCATIONLOGS + " where " + DbHandlerActivity.COLUMN_LocDate + "< date('Now','-1 Days')";
            }
            else
            {
                delquery = "delete from " + DbHandlerActivity.TABLE_LOCATIONLOGS + " where " + DbHandlerActivity.COLUMN_LocDate + "< date('Now','-30 Days')";
            }
            dbdelrec.execSQL(delquery);
            dbdelrec.close();
            // Closing the helper after the database releases its cached connection; the task
            // returns null because no step of it reads a result.
            dbHandler_delrec.close();
            return null;
        }
    }

}
