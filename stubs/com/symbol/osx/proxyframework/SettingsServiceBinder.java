// Stand-in for the device's settings service: it keeps the locale, reported in Android's form
// ("en-US" is set, "en_US" reported; "sr-Latn" gives "sr__#Latn"), and the packages whose data it
// cleared.
package com.symbol.osx.proxyframework;

import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettingsServiceBinder extends Binder implements ISettingsService {

    public volatile String locale = "en_US";
    public final List<String> cleared = new CopyOnWriteArrayList<>();

    public static ISettingsService asInterface(IBinder binder) {
        return binder instanceof ISettingsService ? (ISettingsService) binder : null;
    }

    @Override
    public String getCurrentLocale() {
        return locale;
    }

    @Override
    public boolean setCurrentLocale(String tag) {
        locale = Locale.forLanguageTag(tag.trim()).toString();
        return true;
    }

    @Override
    public boolean clearAppData(String packageName) {
        cleared.add(packageName);
        return true;
    }
}
