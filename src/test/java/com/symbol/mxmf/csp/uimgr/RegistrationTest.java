package com.symbol.mxmf.csp.uimgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.symbol.xml.XmlDocument;
import com.symbol.xml.XmlParamCipher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

/** The service registers with the framework host, copies its DSD, and starts on boot. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void registersWithFrameworkThenUnbindsAndStops() {
        DeviceHost host = new DeviceHost();
        MxUiMgrCSPService service = host.start();

        assertEquals(1, host.framework.requests.size());
        XmlDocument request = new XmlDocument(host.framework.requests.get(0));
        assertEquals("/data/local/tmp/UiMgr.dsd", XmlParamCipher.getSectionText(request, "DsdFile"));
        // The EtvCipher stub hands its input back unchanged, so the ETV parm must equal the raw
        // encodedData field.
        assertEquals(MxUiMgrCSPService.encodedData, XmlParamCipher.getParamValue(request, "CspMgr", "ETV"));
        // The same connection object the service used for the framework must show up among the
        // connections the application unbound.
        assertTrue(shadowOf(host.app).getUnboundServiceConnections().contains(service.mxFrameworkConnection));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test(timeout = 60000)
    public void copiesTheDsdToTheGivenPath() throws Exception {
        MxUiMgrCSPService service = new DeviceHost().start();
        File out = new File(folder.getRoot(), "UiMgr.dsd");

        service.copyAssetToFile("UiMgr.dsd", out.getPath());

        try (InputStream asset = service.getAssets().open("UiMgr.dsd")) {
            // The asset is opened again, so the copy is compared byte for byte with the source.
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(out.toPath()));
        }
        // getPosixFilePermissions throws UnsupportedOperationException on a file system without
        // POSIX attributes, so this check needs one.
        assertEquals(PosixFilePermissions.fromString("rw-r--r--"), Files.getPosixFilePermissions(out.toPath()));
    }

    @Test(timeout = 60000)
    public void bootCompletedStartsTheService() {
        DeviceHost host = new DeviceHost();
        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric queues the broadcast on the main looper, and idle runs it so the receiver
        // has acted before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The match is by component class name, since the start intent is built by the receiver
        // and not by the test.
        assertTrue(shadowOf(host.app).getAllStartedServices().stream().anyMatch(
                i -> MxUiMgrCSPService.class.getName().equals(i.getComponent().getClassName())));
    }
}
