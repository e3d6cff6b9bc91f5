/*
 * Opens a bundled resource from the MIDlet's JAR after mapping the path through
 * BundleManager.rewriteResource2; MainMidlet's instance must already be set. openStream always
 * returns null.
 */
package platform;

import java.io.InputStream;

import unnamed.BundleManager;

public class ResourceLoader {

    public static String mapsUrl = "http://games.example/puzzle/maps";

    public ResourceLoader() {
    }

    public static InputStream getResource(String url) {
        return MainMidlet.getInstance().getClass().getResourceAsStream(BundleManager.rewriteResource2(url));
    }

    public static InputStream openStream(String url) {
        return null;
    }
}
