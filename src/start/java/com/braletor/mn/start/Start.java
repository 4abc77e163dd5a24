package com.braletor.mn.start;

import com.braletor.stubserver.ReplacementServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: the replacement server from stubs/ on 127.0.0.1 (the ports of res/values/server.xml), then the
 * app under Robolectric (its host here) through {@link Launch}.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        ReplacementServer server = ReplacementServer.start(18080, 18088);
        Result result = new JUnitCore().run(Launch.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
