/*
 * Objects make a round trip through standard Java object streams over in-memory byte arrays, so
 * every object reachable from the root must be Serializable, and the reading side needs the same
 * classes.
 */
package com.braletor.mn.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization of objects to bytes and back, for passing them between processes.
 */
public class SerializationUtil {

    public static byte[] serialize(Object obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        // Closing flushes the object stream's block buffer into bos, so reading bos before this
        // could give truncated bytes.
        oos.close();
        return bos.toByteArray();
    }

    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return ois.readObject();
        } finally {
            ois.close();
        }
    }
}
