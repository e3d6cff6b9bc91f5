/*
 * Reads or writes one saved blob kept as record 1 of a named RMS record store. open loads that
 * record when it is built and exposes it through getReader. createForWrite returns a writer over
 * an in-memory buffer, and close stores the buffer as record 1, replacing it, or adding it when
 * the store is empty. Written data persists only after close; exists and delete forward to
 * StorageStub.
 */
package platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.BundleManager;

public class RecordStorage {
    private String name;
    private OutputStream output;
    private DataInputStream input;
    private DataOutputStream writer;
    RecordStore store = null;

    public DataOutputStream getWriter() {
        return writer;
    }

    public DataInputStream getReader() {
        return input;
    }

    private RecordStorage(InputStream input, OutputStream output, String name) {
        this.name = name;

        if (output != null) {
            this.output = output;
            this.writer = new DataOutputStream(output);
        } else {
            try {
                // Opens without creating; if the store is missing or has no record 1, the
                // exception is swallowed and getReader returns null.
                store = BundleManager.rewriteOpenRecordStore2(this.name, false);

                store.enumerateRecords(null, null, true);
                ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(1));
                this.input = new DataInputStream(bais);
            } catch (Exception e) {

            }
        }
    }

    public void close() {
        try {
            // The record store is closed only when a reader was opened.
            if (input != null) {
                input.close();
                input = null;
                try {
                    if (store != null) {
                        store.closeRecordStore();
                    }
                } catch (Exception ex) {
                }
            }

            if (writer != null) {
                try {
                    // The cast holds because createForWrite is the only caller that passes an
                    // output, and it passes a ByteArrayOutputStream.
                    ByteArrayOutputStream baos = (ByteArrayOutputStream) output;

                    byte[] b = baos.toByteArray();

                    RecordStore rs = BundleManager.rewriteOpenRecordStore2(name, true);
                    // A non-empty store is taken to hold its data in record 1.
                    if (rs.getNumRecords() != 0) {
                        rs.setRecord(1, b, 0, b.length);
                    } else {
                        rs.addRecord(b, 0, b.length);
                    }
                    rs.closeRecordStore();
                } catch (RecordStoreException ex1) {

                }
                writer.close();
                writer = null;
            }
        } catch (IOException ex) {
        }
    }

    public static boolean exists(String name) {
        return StorageStub.exists(name);

    }

    public static void delete(String name) {
        StorageStub.delete(name);
    }

    public static RecordStorage open(String name) {
        return new RecordStorage(null, null, name);
    }

    public static RecordStorage createForWrite(String name) {
        OutputStream output = new ByteArrayOutputStream();
        if (output != null) {
            return new RecordStorage(null, output, name);
        } else {
            return null;
        }
    }
}
