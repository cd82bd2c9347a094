/*
 * Holds one location record: an integer id plus latitude, longitude, date, accuracy, provider and
 * a locdatequery value. All six values are kept as strings exactly as passed in, with a getter and
 * setter for each field.
 */
package com.eldaren.track;

public class ChildRecords
{private int _id;
 /**
  * Leaves every field at its default: id 0 and all strings null.
  */
 public ChildRecords(){}
 
    private String _loclat;
    private String _loclong;
	private String _locdate;
	private String _locaccuracy;
	private String _locprovider;
	private String _locdatequery;
	/**
	 * Sets all seven fields in parameter order; no value is checked or converted.
	 */
	public ChildRecords(int id,String loclat,String loclong,String locdate,String locaccuracy,String locprovider,String locdatequery)
	{
		this._id=id;
		this._loclat=loclat;
		this._loclong=loclong;
		this._locdate=locdate;
		this._locaccuracy=locaccuracy;
		this._locprovider=locprovider;
		this._locdatequery=locdatequery;
	
	}

	/**
	 * Same as the constructor above but without an id, so _id stays 0 until setID is called.
	 */
	public ChildRecords(String loclat,String loclong,String locdate,String locaccuracy,String locprovider,String locdatequery)
	{
		
		this._loclat=loclat;
		this._loclong=loclong;
		this._locdate=locdate;
		this._locaccuracy=locaccuracy;
		this._locprovider=locprovider;
		this._locdatequery=locdatequery;
	
	}
	public void setID(int id)
	{
		this._id=id;
	}
	public int getID()
	{
		return this._id;
	}
	
	public void setloclat(String loclat)
	{
		this._loclat=loclat;
	}
	public String getloclat()
	{
		return this._loclat;
	}
	
	public void setloclong(String loclong)
	{
		this._loclong=loclong;
	}
	public String getloclong()
	{
		return this._loclong;
	}
	
	public void setlocdate(String locdate)
	{
		this._locdate=locdate;
	}
	public String getlocdate()
	{
		return this._locdate;
	}
	
	public void setlocaccuracy(String locaccuracy)
	{
		this._locaccuracy=locaccuracy;
	}
	public String getlocaccuracy()
	{
		return this._locaccuracy;
	}
	
	
	public void setlocprovider(String locprovider)
	{
		this._locprovider=locprovider;
	}
	public String getlocprovider()
	{
		return this._locprovider;
	}

	public void setlocdatequery(String locdatequery)
	{
		this._locdatequery=locdatequery;
	}
	public String getlocdatequery()
	{
		return this._locdatequery;
	}
}
