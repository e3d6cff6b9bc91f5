package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stand-in for the repackaging tool's hooks around the MIDP entry points that load resources, read JAD properties and open
 * record stores. Each returns its argument (or the opened store) unchanged.
 */
public class BundleManager {

    public static String rewriteResource1(String path) {
        return path;
    }

    public static String rewriteResource2(String path) {
        return path;
    }

    public static String rewriteJadParam1(String key) {
        return key;
    }

    public static String rewriteJadParam2(String key) {
        return key;
    }

    public static RecordStore rewriteOpenRecordStore2(String name, boolean create) throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }
}
