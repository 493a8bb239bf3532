// Stand-in for the device's addon service: it keeps each UI flag (all on at start) and counts
// clipboard clears.
package com.symbol.osx.mxaddonservice;

import android.os.Binder;
import android.os.IBinder;

public class AddonServiceBinder extends Binder implements IMxAddonServiceManager {

    public volatile boolean clipboard = true;
    public volatile boolean autoCorrection = true;
    public volatile boolean btPairingPopup = true;
    public volatile boolean notificationPullDown = true;
    public volatile boolean notificationSettingsMenu = true;
    public volatile boolean quickSettingsMenu = true;
    public volatile boolean networkMonitorNotification = true;
    public volatile int clipboardClears;

    public static IMxAddonServiceManager asInterface(IBinder binder) {
        return binder instanceof IMxAddonServiceManager ? (IMxAddonServiceManager) binder : null;
    }

    @Override
    public boolean getClipboardStatus() {
        return clipboard;
    }

    @Override
    public boolean enableClipboard() {
        clipboard = true;
        return true;
    }

    @Override
    public boolean disableClipboard() {
        clipboard = false;
        return true;
    }

    @Override
    public boolean clearClipboard() {
        clipboardClears++;
        return true;
    }

    @Override
    public boolean getAutoCorrectionStatus() {
        return autoCorrection;
    }

    @Override
    public boolean enableAutoCorrection() {
        autoCorrection = true;
        return true;
    }

    @Override
    public boolean disableAutoCorrection() {
        autoCorrection = false;
        return true;
    }

    @Override
    public boolean getBTPairingPopupStatus() {
        return btPairingPopup;
    }

    @Override
    public boolean enableBTPairingPopup() {
        btPairingPopup = true;
        return true;
    }

    @Override
    public boolean disableBTPairingPopup() {
        btPairingPopup = false;
        return true;
    }

    @Override
    public boolean getNotificationPullDown() {
        return notificationPullDown;
    }

    @Override
    public boolean setNotificationPullDown(boolean enable) {
        notificationPullDown = enable;
        return true;
    }

    @Override
    public boolean getNotificationSettingsMenu() {
        return notificationSettingsMenu;
    }

    @Override
    public boolean setNotificationSettingsMenu(boolean show) {
        notificationSettingsMenu = show;
        return true;
    }

    @Override
    public boolean getQuickSettingsMenu() {
        return quickSettingsMenu;
    }

    @Override
    public boolean setQuickSettingsMenu(boolean enable) {
        quickSettingsMenu = enable;
        return true;
    }

    @Override
    public boolean getNetworkMonitorNotificationStatus() {
        return networkMonitorNotification;
    }

    @Override
    public boolean setNetworkMonitorNotification(boolean on) {
        networkMonitorNotification = on;
        return true;
    }
}
