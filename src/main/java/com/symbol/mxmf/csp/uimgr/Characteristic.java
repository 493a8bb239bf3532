package com.symbol.mxmf.csp.uimgr;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.symbol.xml.XmlDocument;

import java.util.ArrayList;

/**
 * Base for one configuration characteristic; subclasses override the handlers, and the defaults
 * here change nothing.
 */
public class Characteristic 
{

	//Constant result codes
	public static int SUCCESS = 0;
	/**
	 * These codes are plain statics, not final, so any code can reassign them; subclasses compare
	 * against them.
	 */
	public static int ERROR = -1;
	public static int EXCEPTION = 1;
	
	public static final String DSD_VERSION="7.1";
	public ArrayList<String>  validParmNamesList = new ArrayList<String>();
	public ArrayList<String>  validQueryNamesList = new ArrayList<String>();
	/**
	 * Starts as "ERR_SUCCESS"; subclasses overwrite it with a failure message and may reset it per
	 * call.
	 */
	public String lastError = "ERR_SUCCESS";
	
	//Constructor
	public Characteristic() 
	{
		
	}

	public String getLastError()
	{
		return lastError;
	}

	/**
	* This interface defines all valid parameter names for a given characteristic
	* During runtime parmName provided is verified against this list to
	* ensure that only valid parameters are processed.
	* 
	* @param  parmNames 	List of valid parameter names for this characteristic
	* 
	*/
	
	public void initializeParameterNames(String[] parmNames) 
	{
		// Appends and never clears, so calling twice keeps duplicates, and indexOf still returns
		// the first position. Subclasses switch on that position, so the order of parmNames fixes
		// their case numbers. A null array throws.
		int size = parmNames.length;
		for (int i =0; i< size; i++) 
		{
			validParmNamesList.add(parmNames[i]);
		}
	}

	/**
	* Initializes valid query names
	* 
	* This interface defines all valid query names for a given characteristic
	* During runtime queryName provided is verified against this list to
	* ensure that only valid queries are processed .
	* 
	* @param queryNames List of valid query names for this characteristic
	* 
	*/
	public void initializeQueryNames(String[] queryNames) 
	{
		int size = queryNames.length;
		
		for (int i=0; i < size; i++) 
		{
			validQueryNamesList.add(queryNames[i]);
		}
	}

	/**
	 * Sets  the parameter for this characteristic
	 * 
	 * @param parmName
	 *  		Name of parameter for the Characteristic
	 * @param value
	 *  		Value to set the parameter 
	 * @param  response
	 * 			Response XML used to report errors
	 * @return Indicate error / status of this operation.
	 *  		SUCCESS  			 - no error
	 *  		ERROR (or) EXCEPTION  - Error occurs
	 */
	public int handleParameter(String parmName, String value, XmlDocument response) throws RemoteException 
	{
		// Default reports SUCCESS (0) without doing anything.
		return SUCCESS;
	}

	/**
	 * Gets  the query for this characteristic
	 * 
	 * @param queryName
	 *  		Name of query for the Characteristic
	 * @param response
	 *  		Response XML used to report errors
	 * @return Indicate error / status of this operation.
	 *  		SUCCESS  			 - no error
	 *  		ERROR (or) EXCEPTION  - Error occurs
	 */
	@SuppressWarnings("static-access")
	public int handleQuery(String queryName, XmlDocument response) throws PackageManager.NameNotFoundException, RemoteException 
	{
		 return SUCCESS;
	}

	/**
	 * @param CharacteristicType
	 * 
	 * Creates Sub Characteristics and returns corresponding class instance
	 * 	
	 */
	public Characteristic createSubCharacteristic(String CharacteristicType) 
	{
		// No sub-characteristics by default; callers must handle null.
		return null;
	}

	/**
	 * Called when the characteristic is closed.
	 */
	public void closeCharacteristic() 
	{

	}

}
