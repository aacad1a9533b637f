import java.io.IOException;

/**
 * Consumes a response in place of HttpRequester's string.
 */
public interface ResponseHandler {
	/**
	 * Gets the response as a reader and may throw IOException while reading it.
	 */
	void handle(ResponseReader reader) throws IOException;
}
