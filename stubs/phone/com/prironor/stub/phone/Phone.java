// Stand-in for the phone: starts the back-end stand-in (unless given an address), then runs the app under
// Robolectric and reads commands from standard input, printing the screen and what the printers received after
// each one.
package com.prironor.stub.phone;

import com.jerry.libocr.ui.CameraActivity;
import com.prironor.main.core.Config;
import com.prironor.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private static final String HELP = "commands: show | type <id> <text> | click <id> | item <listId> <position> [<childId>]"
            + " | check <id> | scan <code> | card <name> <idNumber> | back | shot <file.png> | quit";

    /** Usage: Phone [back-end address ending in /] */
    public static void main(String[] args) {
        String address = args.length > 0 && !args[0].isEmpty() ? args[0] : StubServer.start(0).baseUrl();
        System.setProperty("phone.baseIp", address);
        System.out.println("back-end: " + address);
        Result result = JUnitCore.runClasses(Phone.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Config.baseIp = System.getProperty("phone.baseIp");
        // the OCR stand-in grants a token to any non-empty key pair; Config keeps its empty ones
        Config.BD_OCR_AK = "phone-ocr-ak";
        Config.BD_OCR_SK = "phone-ocr-sk";
        Host host = Host.start();
        System.out.println(HELP);
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.exited() && (line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "show": break;
                    case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "click": host.click(w[1]); break;
                    case "item": {
                        String[] a = line.trim().split("\\s+");
                        host.item(a[1], Integer.parseInt(a[2]), a.length > 3 ? a[3] : null);
                        break;
                    }
                    case "check": host.check(w[1]); break;
                    case "scan": host.scan(w[1]); break;
                    case "card": CameraActivity.holdUpCard(w[1], w[2]); break;
                    case "back": host.back(); break;
                    case "shot": host.shot(w[1]); break;
                    case "quit": return;
                    case "": continue;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.print(host.screen());
            System.out.print(host.printed());
        }
    }
}
