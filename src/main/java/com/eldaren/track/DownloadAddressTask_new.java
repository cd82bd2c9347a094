/*
 * Replaces the "lat,lon" text of a TextView with a street address. The background step reads the
 * text and looks for the pair in the app-private LocHistory cache, asking the platform Geocoder
 * only on a miss. Each Geocoder answer, or the coordinates when it finds nothing, is appended to
 * that cache. onPostExecute then writes the result into the same TextView on the main thread,
 * which needs addtxt to have been set by doInBackground first.
 */
package com.eldaren.track;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

class DownloadAddressTask_new extends AsyncTask<PbAndAddress, Void, String> {
    TextView addtxt=null;
    private Context downloadActivity;

    public DownloadAddressTask_new(Activity context) {
        downloadActivity = context;
    }

    @Override
    protected String doInBackground(PbAndAddress ...AddTxt) {
        // Only the first argument is used; its text must be two numbers separated by a comma.
        addtxt=AddTxt[0].getAdd();
        return getAddressGeocoder((String)addtxt.getText());
    }

    @Override
    protected void onPostExecute(String result) {
        addtxt.setText(result);
    }
    private String getAddressGeocoder(String tag) {

        String[] LatLonArr = tag.split(",");
        String Address;
        String restoreadd_file = "";
        // A tag without a comma, or with parts that are not numbers, throws here before any cache
        // read.
        Double lat = Double.parseDouble(LatLonArr[0]);
        Double lon = Double.parseDouble(LatLonArr[1]);

        try {
            // opening in append mode creates the cache file if it is missing
            downloadActivity.openFileOutput("LocHistory",Context.MODE_APPEND).close();
            FileInputStream inputStream = downloadActivity.openFileInput("LocHistory");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(
                        inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.setLength(0);

                String receiveString = "";
                // Lines are joined without newlines; entries are written without them, so this
                // only matters if the file holds any.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                restoreadd_file = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Cache entries are "lat,lon----address####". Only a whole key matches, so "1.5,2" does not
        // match a stored "11.5,2" or "1.5,2.3".
        String entries = "####" + restoreadd_file;
        // The key uses the tag as given, but getaddress stores entries under Double.toString of
        // the parsed values. So the tag "12,3" is saved as "12.0,3.0", and only a tag in that form
        // finds it.
        String key = "####" + tag + "----";
        if (entries.contains(key)) {
            // Takes the text after the first match, up to the next '####'; for entries
            // "####1.0,2.0----Main St####" and tag "1.0,2.0" this yields "Main St".
            Address = entries.split(Pattern.quote(key))[1].split("\\####")[0].trim();

        } else {


            Address = getaddress(lat, lon);

        }

        return Address;
    }

    public String getaddress(Double lat, Double lon) {
        String latlonstr = lat.toString() + "," + lon.toString();
        String Finaladdress;
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(downloadActivity, Locale.ENGLISH);
        try {
            addresses = geocoder.getFromLocation(lat, lon, 1); // 1 is the maximum number of results

            if(addresses!=null && addresses.size()>0 ){
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                // If getMaxAddressLineIndex is -1, the loop does not run and the address is empty
                // text.
                Integer maxaddlen = returnedAddress.getMaxAddressLineIndex();
                // Joins every line up to getMaxAddressLineIndex; the last one is the only one
                // written without a trailing comma.
                for (Integer i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    if (i.equals(maxaddlen)) {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i));
                    } else {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(",");
                    }


                }
                Finaladdress = strReturnedAddress.toString();
            }
            else
            {
                // With no result the coordinates are returned and, unlike on the IOException path,
                // still cached, so later lookups reuse them without asking the Geocoder.
                Finaladdress=lat+","+lon;
            }
        } catch (IOException e) {
            // the coordinates stand in for now; they are not cached, so a later lookup asks again
            Finaladdress=lat+","+lon;
            e.printStackTrace();
            return Finaladdress;

        }
        // This is the entry format read back by getAddressGeocoder, for example
        // "12.0,3.0----A,B####" for address lines A and B.
        String StoreData_string=latlonstr+"----"+ Finaladdress+"####";

        try {
            FileOutputStream fos =downloadActivity.openFileOutput("LocHistory",Context.MODE_APPEND);
            fos.write(StoreData_string.getBytes());
            fos.close();
        }catch(FileNotFoundException e){e.printStackTrace();}
        catch(IOException e){e.printStackTrace();}

        return Finaladdress;
    }
}
