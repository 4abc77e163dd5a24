package com.braletor.stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for one client connection of the app's chat server: reads frames on its own thread
 * and hands them to the SocketServer.
 */
class SocketConnection {

    private final SocketServer server;
    private final Socket socket;
    private final DataOutputStream out;
    Integer userId;
    byte[] cookie = new byte[16];
    final Map<Long, SocketServer.SocketPush> pending = new ConcurrentHashMap<>();

    SocketConnection(SocketServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        socket.setTcpNoDelay(true);
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    void start() {
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (!socket.isClosed()) {
                    SocketFrame frame = SocketFrame.read(in);
                    if (frame.type == 3) {
                        cookie = frame.cookie;
                    }
                    server.onFrame(this, frame);
                }
            } catch (IOException | RuntimeException e) {
                // peer gone or a frame the codec would refuse: drop the connection
            } finally {
                close();
            }
        }, "socket-server-connection");
        reader.setDaemon(true);
        reader.start();
    }

    void send(SocketFrame frame) throws IOException {
        synchronized (out) {
            frame.write(out);
        }
    }

    boolean isOpen() {
        return !socket.isClosed();
    }

    void close() {
        synchronized (this) {
            if (socket.isClosed()) {
                return;
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        server.onClosed(this);
    }
}
