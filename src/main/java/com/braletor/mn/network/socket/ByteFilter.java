/*
 * Declares two independent yes/no checks on a byte buffer: one for accepting it, one for rejecting
 * it.
 */
package com.braletor.mn.network.socket;

public interface ByteFilter {
    public boolean acceptBytes(byte[] buffer);

    public boolean rejectBytes(byte[] buffer);
}
