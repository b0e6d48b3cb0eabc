import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in SOAP service (stubs/service) on this machine for the test run, and stops it after. */
public class StubServiceListener extends RunListener {
    private HttpServer server;

    @Override
    public void testRunStarted(Description description) {
        // The port comes from the "stub.port" system property. Integer.getInteger returns null
        // when that property is unset or not a number.
        server = SoapService.start(Integer.getInteger("stub.port"));
    }

    @Override
    public void testRunFinished(Result result) {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
