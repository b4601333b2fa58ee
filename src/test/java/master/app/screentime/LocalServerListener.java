/*
 * Before the first test, starts the stub server and publishes its loopback URL as
 * screentime.server, unless that property is already set.
 */
package master.app.screentime;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.StubServer;

/**
 * Starts the local server on a free loopback port before any test, and points the app's fetches
 * at it (setting "screentime.server"), so that the app sees it from its start.
 */
public class LocalServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("screentime.server") == null) {
            // Port 0 lets the system choose a free port, which is read back from the bound
            // address.
            int port = StubServer.start(0).getAddress().getPort();
            System.setProperty("screentime.server", "http://127.0.0.1:" + port);
        }
    }
}
