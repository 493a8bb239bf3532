// Stand-in: the device's addon service interface.
package com.symbol.osx.mxaddonservice;

import android.os.RemoteException;

public interface IMxAddonServiceManager {
    boolean getClipboardStatus() throws RemoteException;

    boolean enableClipboard() throws RemoteException;

    boolean disableClipboard() throws RemoteException;

    boolean clearClipboard() throws RemoteException;

    boolean getAutoCorrectionStatus() throws RemoteException;

    boolean enableAutoCorrection() throws RemoteException;

    boolean disableAutoCorrection() throws RemoteException;

    boolean getBTPairingPopupStatus() throws RemoteException;

    boolean enableBTPairingPopup() throws RemoteException;

    boolean disableBTPairingPopup() throws RemoteException;

    boolean getNotificationPullDown() throws RemoteException;

    boolean setNotificationPullDown(boolean enable) throws RemoteException;

    boolean getNotificationSettingsMenu() throws RemoteException;

    boolean setNotificationSettingsMenu(boolean show) throws RemoteException;

    boolean getQuickSettingsMenu() throws RemoteException;

    boolean setQuickSettingsMenu(boolean enable) throws RemoteException;

    boolean getNetworkMonitorNotificationStatus() throws RemoteException;

    boolean setNetworkMonitorNotification(boolean on) throws RemoteException;
}
