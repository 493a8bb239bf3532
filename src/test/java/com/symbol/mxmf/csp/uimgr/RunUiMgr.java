package com.symbol.mxmf.csp.uimgr;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app in its host, Robolectric, with the device stand-ins (see DeviceHost).
 * It starts MxUiMgrCSPService, which registers with the framework stand-in, then takes each word
 * of -Drun in turn: a request file is sent through the service's binder, "boot" sends
 * BOOT_COMPLETED. -Dmx sets the MX version string that the system information stand-in reports.
 *
 *   mvn -q test -Dtest=RunUiMgr -Drun="examples/set-clipboard.xml boot"
 */
@RunWith(RobolectricTestRunner.class)
public class RunUiMgr {

    @Test
    public void run() throws Exception {
        DeviceHost host = new DeviceHost();
        host.systemInfo.mxVersion = System.getProperty("mx", host.systemInfo.mxVersion);
        host.start();
        System.out.println("== framework host received:\n" + String.join("\n", host.framework.requests));
        for (String word : System.getProperty("run", "").trim().split("\\s+")) {
            if (word.isEmpty())
                continue;
            if (word.equals("boot")) {
                System.out.println("== boot, services started: " + host.boot());
            } else {
                String request = new String(Files.readAllBytes(Paths.get(word)), UTF_8);
                System.out.println("== " + word + ":\n" + request.trim());
                System.out.println("== answer:\n" + host.send(request));
            }
            System.out.println("== device:\n" + host.state());
        }
    }
}
