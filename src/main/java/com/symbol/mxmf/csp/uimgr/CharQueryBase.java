/*
 * Base for characteristic handlers. It keeps lists of query and parameter type names, a status
 * string that starts as ERR_SUCCESS, and shared result codes. executeQuery and executeParam return
 * success by default, so a subclass overrides only the steps it needs.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.symbol.xml.XmlDocument;

import java.util.ArrayList;

public class CharQueryBase {

    public static int RESULT_SUCCESS = 0;

    public static int RESULT_ERROR = -1;

    /**
     * Tells the caller to keep going with the remaining parameters instead of stopping as on
     * RESULT_ERROR.
     */
    public static int RESULT_CONTINUE =1; // continue to process the remaining param.

    public ArrayList typeList; // array of query types.

    public ArrayList paramList; // array of param types.

    public String status ="ERR_SUCCESS";

    public CharQueryBase() {
        typeList = new ArrayList();
        paramList = new ArrayList();
    }

    public int executeQuery(String elementName, XmlDocument doc)
        throws PackageManager.NameNotFoundException, RemoteException {
        return RESULT_SUCCESS;
    }

    public int executeParam(String elementName, String elementValue,XmlDocument doc)
    throws RemoteException
    {
        return RESULT_SUCCESS ;
    }

    public String getStatus(){
        return status;
    }

    /**
     * Appends each name in array order and keeps duplicates; a null array throws
     * NullPointerException before anything is added.
     */
    public void addQueryTypes(String[] typeStr)
    {
        for(int i=0;i<typeStr.length;i++)
            typeList.add(typeStr[i]);
    }

    public void addQueryParams(String[] typeStr)
    {
        for(int i=0;i<typeStr.length;i++)
            paramList.add(typeStr[i]);
    }
}
