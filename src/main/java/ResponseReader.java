import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response a byte at a time.
 */
public final class ResponseReader {
	private InputStream input;

	public ResponseReader(InputStream input) {
		this.input = input;
	}

	/**
	 * Returns the next byte, or -1 at the end
	 */
	public int read() throws IOException {
		// Each call goes straight to the stream, one byte at a time, unbuffered.
		return input.read();
	}

	/**
	 * Prints to standard output.
	 */
	public static void log(String message) {
		System.out.println(message);
	}
}
