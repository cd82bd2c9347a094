package com.eldaren.track;

import java.net.Socket;

/** The server stand-in that Maven starts beside the tests. */
final class TestServer {
    /** Waits, up to 30 s, until it accepts connections on port 80 (443 is bound before it). */
    static void awaitStarted() throws InterruptedException {
        // 300 tries 100 ms apart make the 30 s. A refused connection throws IOException and is
        // tried again.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 80)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the server stand-in did not start");
    }
}
