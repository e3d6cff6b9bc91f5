/*
 * Collects form parameters for one POST and sends them on a new thread through HttpClient.post, so
 * send returns at once and the listener is called from that thread. Parameters keep the order they
 * were added, and names and values stay the same length because addParam adds to both.
 */
package platform;

import java.util.Vector;

public class PostRequest implements Runnable {
    public String cookie;
    public Vector names;
    public Vector values;
    public String baseUrl;
    public String path;
    private ResponseListener listener;

    public PostRequest(String cookie, String baseUrl, String path) {
        this.cookie = cookie;
        names = new Vector();
        values = new Vector();
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public void addParam(String paramName, String paramValue) {
        names.addElement(paramName);
        values.addElement(paramValue);
    }

    public void send(ResponseListener listener) {
        this.listener = listener;

        Thread thread = new Thread(this);
        thread.start();
    }

    public void run() {
        try {
            HttpClient.post(
                    cookie,
                    names, values,
                    baseUrl, path, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
