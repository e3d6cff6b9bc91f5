/*
 * Carries the content type, header keys and text body that HttpClient.post hands to the listener.
 */
package platform;

public class Response {
    public String headers;
    public String body;
    public String contentType;
    public int code;

    public Response(String contentType) {
        this.contentType = contentType;
    }
}
