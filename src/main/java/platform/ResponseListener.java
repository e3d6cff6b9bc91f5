package platform;

/**
 * Listens for responses to our Web post requests.
 */
public interface ResponseListener {

	/**
	 * Response arrived.
	 */
	public void onResponse(Response response);

	/**
	 * Request processing has failed.
	 */
	public void onError(String errorMsg);
}
