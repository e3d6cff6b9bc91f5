/*
 * Sends a form-encoded HTTP POST through the MIDP Connector and hands the result to a
 * ResponseListener. post builds the body with buildQuery and sends it with the given cookie, then
 * accepts only status 200 with a text/plain response. It reads the body with readBody, collects
 * the header keys and calls onResponse. Failures are reported through onError and post returns
 * null either way, except that a non-HTTP URL raises IllegalArgumentException. The finally block
 * closes the connection and both streams.
 */
package platform;

import app.graphics.RenderUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class HttpClient {

    /**
     * Replaces all occurances of " " (space) char with "+", keeps "&amp;",
     * letters, "_", "?" and the characters from "," to ";" as they are, and
     * writes every other character as "%" + hex value of the character.
     *
     * <p>
     * Does <font color="red">not</font> support any character encoding except
     * ASCII.
     * </p>
     */
    public static String urlEncode(String text) {
        // Characters from ',' to ';', which include the digits and '/', pass unchanged. Codes of
        // 0x0F or below get a leading zero, and toHexString gives lower-case digits, so '!'
        // becomes %21 and a tab %09.
        if (text == null) {
            throw new NullPointerException();
        }

        // Three chars per input char covers the worst case of %xx for every character up to 0xFF.
        StringBuffer buffer = new StringBuffer(text.length() * 3);

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c == '&') {
                buffer.append("&");
            } else if (c == ' ') {
                buffer.append('+');
            } else if (((c >= ',') && (c <= ';')) || ((c >= 'A') && (c <= 'Z'))
                    || ((c >= 'a') && (c <= 'z')) || (c == '_') || (c == '?')) {
                buffer.append(c);
            } else {
                buffer.append('%');

                if (c > '\017') {
                    buffer.append(Integer.toHexString(c));
                } else {
                    buffer.append("0" + Integer.toHexString(c));
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Builds a query according to "application/x-www-form-urlencoded" MIME
     * type.
     */
    public static String buildQuery(Vector names, Vector values) {
        // Pairs names[i] with values[i], so values needs at least as many elements as names. Two
        // pairs give name0=value0&name1=value1, with no leading or trailing &.
        String query = "";
        for (int i = 0; i < names.size(); ++i) {
            if (i > 0) {
                query += "&";
            }
            query += names.elementAt(i);
            query += "=";
            // Values are encoded with RenderUtils.urlEncode, while names are appended as given.
            query += RenderUtils.urlEncode((String) values.elementAt(i));
        }
        return query;
    }

    /**
     * Posts to a Web address, reads response, and calls specified listener.
     */
    public static String post(String cookie, Vector names, Vector values,
            String host, String path, ResponseListener listener) throws IOException {
        HttpConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            connection = (HttpConnection) Connector.open(host + path);

            // prepare 
            String query = buildQuery(names, values);

            // send data
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", "" + query.length());
            connection.setRequestProperty("User-Agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
            connection.setRequestProperty("Cookie", cookie);
            outputStream = connection.openOutputStream();
            outputStream.write(query.getBytes());

            // only HTTP_OK (200) is allowed
            int respCode = connection.getResponseCode();
            // Any other status, including redirects, raises IOException, which the catch below
            // reports as onError("IOException").
            if (respCode != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP response code: " + respCode);
            }

            // read response
            inputStream = connection.openInputStream();
            Response response = new Response(connection.getType());

            // only "text/plain" content type is accepted
            if (response.contentType.startsWith("text/plain")) {
                response.body = readBody(connection, inputStream);
            } else {
                throw new IOException("Not supported content-type: " + response.contentType);
            }

            response.headers = "";
            // Collects the header keys only, not their values, joined with no separator, and stops
            // at the first null key or after 100 keys.
            for (int i = 0; i < 100; i++) {
                String value = connection.getHeaderFieldKey(i);
                if (value == null) {
                    break;
                }
                response.headers += value;
            }

            listener.onResponse(response);

            return null;
        } // exceptions
        catch (ClassCastException ex) {
            listener.onError("Class Cast Exception");
            throw new IllegalArgumentException("Not an HTTP URL");
        } catch (IOException ex) {
            ex.printStackTrace();
            listener.onError("IOException");
            return null;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            listener.onError("NullPointerException");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.toString());
            return null;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (connection != null) {
                connection.close();
            }
        }
    }

    private static String readBody(HttpConnection connection,
            InputStream inputStream) throws IOException {
        // getLength returns -1 when the server sends no Content-Length, and then the body is null,
        // as it is for 0. Otherwise the loop reads until len bytes have arrived, so a 5-byte body
        // delivered as 3 and then 2 takes two reads.
        int len = (int) connection.getLength();
        if (len > 0) {
            int actual = 0;
            int readBytes = 0;
            byte[] data = new byte[len];

            while ((readBytes != len) && (actual != -1)) {
                actual = inputStream.read(data, readBytes, len - readBytes);
                readBytes += actual;
            }
            return new String(data, 0, readBytes);
        } else {
            return null;
        }
    }
}
