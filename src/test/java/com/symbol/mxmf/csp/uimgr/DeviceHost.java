/*
 * Sets up the device side for the app under Robolectric. Shadow bindings answer the proxyframework
 * intents with in-process binders, whose fields tests set before a request and read afterwards;
 * FrameworkHost answers MxFrameworkService; and the calling uid maps to com.symbol.mxmf. Construct
 * the host first, then call start before send; boot and runLocalService work without start. Calls
 * into the app run on a worker thread through onWorker while the test thread idles the main
 * looper, so connections delivered on that looper can arrive while the worker waits for them.
 */
package com.symbol.mxmf.csp.uimgr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.symbol.mxmf.CspService;
import com.symbol.mxmf.FrameworkHost;
import com.symbol.osx.mxaddonservice.AddonServiceBinder;
import com.symbol.osx.proxyframework.AppLockoutServiceBinder;
import com.symbol.osx.proxyframework.SettingsServiceBinder;
import com.symbol.osx.proxyframework.SystemInfoServiceBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, as a device and the framework host do it: the device stand-ins answer the
 * intents that the app binds, the framework stand-in answers com.symbol.mxmf/.MxFrameworkService,
 * the caller's uid is named com.symbol.mxmf, and input methods are installed. Requests run on a
 * worker thread while the main looper delivers the bindings, as binder threads do on a device.
 */
class DeviceHost {

    /**
     * Serves both as the package of every bound ComponentName and as the prefix of the bound
     * actions.
     */
    static final String PROXY = "com.symbol.osx.proxyframework";
    /**
     * Only the mapping from this uid to a package name, set in caller, matters.
     */
    static final int CALLER_UID = 10042;
    static final String LATIN = "com.android.inputmethod.latin/.LatinIME";
    /**
     * The Google package with the class name that the AOSP keyboard uses; the tests expect it to
     * win over LATIN where it is installed.
     */
    static final String GOOGLE_LATIN = "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME";

    final Application app = RuntimeEnvironment.getApplication();
    final AddonServiceBinder addon = new AddonServiceBinder();
    final AppLockoutServiceBinder lockout = new AppLockoutServiceBinder();
    final SettingsServiceBinder settings = new SettingsServiceBinder();
    /**
     * The MX version this binder reports; QueryTest lowers mxVersion to check the queries that
     * depend on it.
     */
    final SystemInfoServiceBinder systemInfo = new SystemInfoServiceBinder("MX_9.4_6.1.0");
    final FrameworkHost framework = new FrameworkHost();
    /**
     * Set only by start, so send before start throws NullPointerException.
     */
    ServiceController<MxUiMgrCSPService> controller;

    DeviceHost() {
        // The app keeps its bindings and flags in statics, which outlive one run of the host.
        MxUiMgrCSPService.addonServiceManager = null;
        MxUiMgrCSPService.settingsService = null;
        MxUiMgrCSPService.systemInfoService = null;
        localService.settingsService = null;
        UiMgrCharacteristic.hasError = false;
        UiMgrCharacteristic.inputMethodActionFlag = false;
        InputMethodDetailsHandler.useDefault = false;

        // Each binder is keyed by its action intent; settings is registered both without and with
        // the PROXY package, so either form of the intent reaches the same binder and its cleared
        // list.
        bind(new Intent(PROXY + ".IMxAddonServiceManager"), addon);
        bind(new Intent(PROXY + ".IAppLockoutService"), lockout);
        bind(new Intent(PROXY + ".ISettingsService"), settings);
        bind(new Intent(PROXY + ".ISettingsService").setPackage(PROXY), settings);
        bind(new Intent(PROXY + ".ISystemInformationReporting"), systemInfo);
        ComponentName host = new ComponentName("com.symbol.mxmf", "com.symbol.mxmf.MxFrameworkService");
        // The framework host is keyed by an explicit component rather than an action.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(host), host, framework);
        // A lookup of the package name for the calling uid then gives com.symbol.mxmf.
        caller("com.symbol.mxmf");
        // A host that installs nothing else still has LATIN as its one default input method.
        installInputMethods(LATIN);
    }

    void bind(Intent intent, IBinder binder) {
        // The ComponentName is built from the action, so the intent must carry one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PROXY, intent.getAction()), binder);
    }

    void caller(String packageName) {
        ShadowBinder.setCallingUid(CALLER_UID);
        shadowOf(app.getPackageManager()).setNameForUid(CALLER_UID, packageName);
    }

    /** Installs these input methods (ids package/class), the first enabled, default and current. */
    void installInputMethods(String... ids) {
        List<InputMethodInfo> list = new ArrayList<>();
        for (String id : ids) {
            // For example, "a.b/.X" gives package a.b and class a.b.X; an id without a slash makes
            // unflattenFromString return null, and the next line then throws.
            ComponentName component = ComponentName.unflattenFromString(id);
            list.add(new InputMethodInfo(component.getPackageName(), component.getClassName(), id, null));
        }
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(list);
        // Every test starts with one current subtype, an en_US keyboard; InputMethodTest resets
        // the shadow to remove it.
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale("en_US").setSubtypeMode("keyboard").build());
        // Only ids[0] is written as enabled and default, with no trailing colon; an empty ids
        // array throws ArrayIndexOutOfBoundsException.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ids[0]);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ids[0]);
    }

    /** Creates and starts the service, which registers with the framework host. */
    MxUiMgrCSPService start() {
        // Flags 0, start id 1. Idling the looper afterwards delivers the service's bindings before
        // controller.get() is returned.
        controller = Robolectric.buildService(MxUiMgrCSPService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Sends a request through the binder that the service hands to whoever binds it. */
    String send(String request) throws Exception {
        // Each send binds afresh and casts the returned binder, so the service must still be
        // created.
        CspService binder = (CspService) controller.get().onBind(new Intent());
        return onWorker(() -> binder.processXmlRequest(request, null));
    }

    /** Sends BOOT_COMPLETED and runs each localService start that the receivers made. */
    List<String> boot() throws Exception {
        // Cleared first, so the loop sees only the starts that this broadcast causes.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        // Iterates over a copy of the list taken after the receivers ran.
        for (Intent intent : new ArrayList<>(shadowOf(app).getAllStartedServices())) {
            // Records "ShortClassName extra" for each start; a missing extra prints as null.
            started.add(intent.getComponent().getShortClassName() + " " + intent.getStringExtra("input_method"));
            if (intent.getComponent().getClassName().equals(localService.class.getName()))
                runLocalService(intent);
        }
        return started;
    }

    void runLocalService(Intent intent) throws Exception {
        // The service is only created; onHandleIntent is called directly on the worker instead of
        // going through onStartCommand.
        localService service = Robolectric.buildService(localService.class, intent).create().get();
        onWorker(() -> {
            service.onHandleIntent(intent);
            return null;
        });
    }

    /** Runs the call on a worker thread while this thread idles the main looper, 30 s at most. */
    static <T> T onWorker(Callable<T> call) throws Exception {
        // A FutureTask makes an exception thrown inside the call come back from get as an
        // ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // After 30 s the loop stops and get(0, ...) throws TimeoutException; the worker thread
        // itself is not stopped.
        long end = System.currentTimeMillis() + 30000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get(0, TimeUnit.MILLISECONDS);
    }

    /** A request whose UiMgr characteristic holds this body. */
    static String uiMgr(String body) {
        // Builds the same text that the expected answers are compared against, so it has no spaces
        // and its attributes are in the order the serializer writes them.
        return "<wap-provisioningdoc><characteristic type=\"UiMgr\" version=\"5.2\">" + body
                + "</characteristic></wap-provisioningdoc>";
    }

    static String parm(String name, String value) {
        // Values are not escaped, unlike XmlDocument.element, so callers must pass plain text.
        return "<parm name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    String secure(String name) {
        return Settings.Secure.getString(app.getContentResolver(), name);
    }

    /**
     * Gathers every binder field, both secure settings and all of UI_Prefs into one text, so a
     * test can print or compare the device as a whole.
     */
    String state() {
        return "addon: clipboard=" + addon.clipboard + " clipboardClears=" + addon.clipboardClears
                + " autoCorrection=" + addon.autoCorrection + " btPairingPopup=" + addon.btPairingPopup
                + " notificationPullDown=" + addon.notificationPullDown
                + " notificationSettingsMenu=" + addon.notificationSettingsMenu
                + " quickSettingsMenu=" + addon.quickSettingsMenu
                + " networkMonitorNotification=" + addon.networkMonitorNotification
                + "\nlockout: homeKeyDisabled=" + lockout.homeKeyDisabled
                + "\nsettings: locale=" + settings.locale + " cleared=" + settings.cleared
                + "\ndefault_input_method=" + secure(Settings.Secure.DEFAULT_INPUT_METHOD)
                + " enabled_input_methods=" + secure(Settings.Secure.ENABLED_INPUT_METHODS)
                + " UI_Prefs=" + app.getSharedPreferences("UI_Prefs", Context.MODE_PRIVATE).getAll();
    }
}
