/*
 * Opens packaged resources through the MIDlet's class after BundleManager rewrites the path.
 */
package app.midlet;

import java.io.InputStream;

import unnamed.BundleManager;

public final class ResourceStreams {

    public static InputStream openResource(String path) {
        // Needs a live GameMidlet instance: it is null before construction and after run() ends.
        return GameMidlet.getInstance().getClass()
                .getResourceAsStream(BundleManager.rewriteResource2(path));
    }

    public static InputStream openNullStream() {
        return null;
    }
}
