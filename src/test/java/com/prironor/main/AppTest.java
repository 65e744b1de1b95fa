package com.prironor.main;

import com.prironor.main.core.Config;
import com.prironor.stub.phone.Host;
import com.prironor.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Starts the back-end stand-in on a free loopback port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        Config.baseIp = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first row of a table of the stand-in whose field has this value. */
    protected Map<String, Object> row(String table, String field, String value) {
        return StubServer.where(server.rows(table), field, value).get(0);
    }

    /** Starts the app and signs in from the login screen. */
    protected Host signIn(String account, String password, boolean remember) throws Exception {
        Host host = Host.start();
        host.type("login_account_edit", account);
        host.type("login_pwd_edit", password);
        if (remember) {
            host.check("login_remember_pwd_cbx");
        }
        host.click("login_btn");
        return host;
    }
}
