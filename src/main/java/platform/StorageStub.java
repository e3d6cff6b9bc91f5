package platform;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Storage stub; none of the operations does anything.
 *
 */
public class StorageStub {

    /**
     * Always returns null.
     */
    public static OutputStream openOutput(String name) {
        return null;
    }

    /**
     * Always returns null.
     */
    public static InputStream openInput(String name) {
        return null;
    }

    /**
     * Always returns false.
     */
    public static boolean exists(String filename) {
        // RecordStorage.exists forwards here, so it always reports false.
        return false;
    }

    /**
     * Always returns false.
     */
    public static boolean delete(String filename) {
        // RecordStorage.delete forwards here, so no store is removed.
        return false;
    }
}
