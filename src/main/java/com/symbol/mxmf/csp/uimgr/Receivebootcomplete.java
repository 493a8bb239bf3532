/*
 * At boot, sets a default keyboard only while the Defaultkeyboard preference is unset. It checks
 * whether the Google Latin IME is installed and starts localService for that Latin package and for
 * the enterprise keyboard package. It then makes the matching Latin id the default through
 * InputMethodDetailsHandler and records the flag, so later boots skip this step.
 */
package com.symbol.mxmf.csp.uimgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class Receivebootcomplete extends BroadcastReceiver
{
    private static String logTag = "UIMGR_Receivebootcomplete";
    public static Object lock=new Object();
    private Context context = null;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The IME scan below runs for every delivered intent, before the action is checked.
        this.context = context;
        InputMethodDetailsHandler inputMethodHandler = new InputMethodDetailsHandler(context);
        InputMethodManager iMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        List<InputMethodInfo> list = iMgr.getInputMethodList();
        boolean google = false;
        for (int input = 0; input < list.size(); ++input) {
            // Only the exact Google Latin package counts here, ignoring case, whereas
            // hasGoogleInputMethod in the handler accepts any package containing the Google input
            // method prefix.
            if(list.get(input).getComponent().getPackageName().equalsIgnoreCase("com.google.android.inputmethod.latin")){

                if(MXDebug.D)
                    Log.e(logTag, "Component name"+list.get(input).getComponent());
                if(MXDebug.D)
                    Log.e(logTag, "Inputlist google one"+list.get(input).getComponent().getPackageName());
                google = true;
                break;
            }
        }

        // Handle the action for android intent.ACTION_BOOT_COMPLETED
        if(intent.getAction().compareToIgnoreCase(Intent.ACTION_BOOT_COMPLETED)== 0){
            SharedPreferences prefs=context.getSharedPreferences("UI_Prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsedit=prefs.edit();
            Log.e(logTag, "edit shared prefs");
            // The flag defaults to false, so the first boot after the preferences are cleared
            // takes the branch below.
            boolean defKbd=prefs.getBoolean("Defaultkeyboard",false);
            if(MXDebug.D){
                Log.d(logTag, "set default keyboard");
            }

            if(!defKbd){
                String METHOD=null;
                if (google) {


                    // Each start is wrapped on its own, so a failure to start one service does not
                    // stop the second start or the default-keyboard step.
                    try{
                        Intent startIntent = new Intent(context, localService.class);
                        startIntent.putExtra("input_method", "com.google.android.inputmethod.latin");
                        context.startService(startIntent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try{
                        Intent startIntent = new Intent(context, localService.class);
                        startIntent.putExtra("input_method", "com.symbol.mxmf.csp.enterprisekeyboard");
                        context.startService(startIntent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // This is the same id that option 1 of the handler looks for, so both paths
                    // set the same Google Latin default.
                    METHOD="com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME";
                }else{

                    try{
                        Intent startIntent = new Intent(context, localService.class);
                        startIntent.putExtra("input_method", "com.android.inputmethod.latin");
                        context.startService(startIntent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    try{
                        Intent startIntent = new Intent(context, localService.class);
                        startIntent.putExtra("input_method", "com.symbol.mxmf.csp.enterprisekeyboard");
                        context.startService(startIntent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    METHOD="com.android.inputmethod.latin/.LatinIME";
                }
                Log.d(logTag, "METHOD --"+METHOD);

                // A failure is only logged, and only in debug builds.
                if(!inputMethodHandler.setDefaultInputMethod(METHOD)){
                    if(MXDebug.D){
                        Log.e(logTag,"InputlistError in setting default input method" );
                    }
                }
                // The flag is set whether or not the default was applied, so this block runs at
                // most once until the preferences are cleared; commit writes synchronously.
                prefsedit.putBoolean("Defaultkeyboard", true);
                prefsedit.commit();
            }
        }

    }
}
