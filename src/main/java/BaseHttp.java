/**
 * What every request shares: the session cookie and the basic credentials, empty at first.
 */
public class BaseHttp {
	/**
	 * Static, so one cookie and one set of credentials serve every request.
	 */
	static String cookie = "";

	static String userName = "";

	static String password = "";
}
