/*
 * Before each test it starts a stub server with the app and then runs the app's start-up, and
 * after each test it stops the server, so every subclass test gets its own server.
 */
package com.obvonor.tools;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** A test against the stub server, with the app already through its welcome flow. */
public abstract class ServerTest extends AppTest {
    protected StubServer server;

    @Before
    public void startServerAndApp() throws Exception {
        server = TestSupport.startServer(app);
        TestSupport.startApp(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
