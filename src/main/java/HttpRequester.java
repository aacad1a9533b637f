/*
 * Sends HTTP requests through the MIDP Connector API, or reads a resource from the jar, and either
 * returns the whole response as a string or hands a ResponseReader to the caller's handler.
 * sendRequest splits optional post data from the URL, sets headers, adds the stored cookie and
 * Basic credentials, and saves any Set-cookie it receives. Errors are logged where caught and
 * rethrown unchanged through rethrow, so checked exceptions reach callers although no method here
 * declares them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequester extends BaseHttp
{
  /**
   * Static running total of characters in bodies returned as strings; responses given to a handler
   * are not counted.
   */
  private static long totalBytesRead = 0L;

  /**
   * Returns the body text, or an empty string when a handler consumes the response; a match at
   * position 0 still gives GET, since the test is > 0.
   */
  public final String request(String url, ResponseHandler handler)
  {
    // listener endpoints are posted to, everything else is fetched
    String method = url.indexOf("Listener") > 0 ? "POST" : "GET";
    return sendRequest(url, handler, method, null);
  }

  // lets checked exceptions pass through a method that does not declare them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    // The cast to T is erased, so the original Throwable is thrown as is; the method never
    // returns, and its RuntimeException type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }

  // urls starting with "/" are read from the jar; others have the form "address[,postData][|...]"
  private static String sendRequest(String url, ResponseHandler handler, String method, byte[] body)
  {
    try
    {
      HttpConnection connection = null;
      OutputStream outputStream = null;
      String result = "";
      try
      {
        InputStream inputStream;
        if (!url.startsWith("/"))
        {
          String address = url;
          if (address.indexOf("|") >= 0) {
            address = address.substring(0, address.indexOf("|"));
          }
          String postData = "";
          if (address.indexOf(",") >= 0) {
            postData = address.substring(address.indexOf(",") + 1, address.length());
          }
          String target = address;
          if (address.indexOf(",") >= 0) {
            target = address.substring(0, address.indexOf(","));
          }
          connection = (HttpConnection)Connector.open(StringUtil.replace(target, " ", "%20"));

          connection.setRequestMethod(method);
          // For POST the length is postData's byte count in the platform default encoding,
          // matching the bytes written below.
          connection.setRequestProperty("Content-Length", method.equals("GET") ? "0" : String.valueOf(postData.getBytes().length));
          connection.setRequestProperty("Connection", "close");
          connection.setRequestProperty("Pragma", "no-cache");
          connection.setRequestProperty("Content-Language", "en-US");

          if ((HttpRequester.cookie != null) && (HttpRequester.cookie.length() > 0))
            connection.setRequestProperty("Cookie", HttpRequester.cookie);
          if (userName.length() > 0)
          {
            String credentials = Base64.encode(new StringBuffer().append(userName).append(":").append(password).toString().getBytes());
            connection.setRequestProperty("Authorization", new StringBuffer().append("Basic ").append(credentials).toString());
          }

          if (method.equals("GET"))
          {
            inputStream = connection.openInputStream();
          }
          else
          {
            // The body goes out before openInputStream, which is where the request is sent.
            connection.setRequestProperty("X-If-No-Redirect", "true");
            outputStream = connection.openOutputStream();
            outputStream.write(postData.getBytes());
            inputStream = connection.openInputStream();
          }

          // Only the name=value part before the first ';' is kept; a response without the header
          // leaves the stored cookie as it was.
          String setCookie = connection.getHeaderField("Set-cookie");
          if (setCookie != null)
          {
            int end = setCookie.indexOf(';');
            HttpRequester.cookie = end >= 0 ? setCookie.substring(0, end) : setCookie;
          }
        }
        else
        {
          // url.getClass() is String's class, and the leading "/" makes the path resolve from the
          // jar root.
          inputStream = url.getClass().getResourceAsStream(url);
        }
        ResponseReader reader = new ResponseReader(inputStream);
        // Without a handler the stream is drained into a string and closed here; with one, the
        // handler must finish reading before returning, since the finally block then closes the
        // connection.
        if (handler == null)
        {
          StringBuffer buffer = new StringBuffer();
          try
          {
            int ch;
            while ((ch = reader.read()) != -1)
              buffer.append((char)ch);
          }
          catch (IOException e)
          {
            throw e;
          }
          result = buffer.toString();
          totalBytesRead += result.length();
          if (inputStream != null) {
            inputStream.close();
          }
        }
        else
        {
          handler.handle(reader);
        }
      }
      catch (IOException e)
      {
        ResponseReader.log(e.toString());
        throw e;
      }
      catch (OutOfMemoryError e)
      {
        ResponseReader.log(e.toString());
        System.gc();
        System.gc();
        throw e;
      }
      catch (Exception e)
      {
        throw e;
      }
      finally
      {
        if (connection != null)
          connection.close();
        if (outputStream != null)
          outputStream.close();
      }
      return result;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
}
