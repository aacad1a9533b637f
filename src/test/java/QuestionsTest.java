/*
 * Covers the question list, the answer screen, the text converter and the HTTP requester. The
 * first two tests drive the real app through Phone: firing menu item 0 shows a loading dialog
 * above the list, and the list fills from its file on another thread. The converter test feeds
 * text whose characters are UTF-8 bytes. The requester test runs a local HTTP server that records
 * each request's method, path, body, Cookie and Authorization headers, and answers with a cookie
 * and UTF-8 bytes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class QuestionsTest {
	@Test
	public void itemZeroListsTheQuestionsAndAQuestionOpensItsAnswer() throws Exception {
		Phone phone = Phone.start();
		phone.fire();
		Dialog loading = (Dialog) phone.current();
		assertEquals("Loading...Please Wait!!", ((LabelWidget) loading.getComponentAt(0)).getText());
		// The list screen sits beneath the dialog; loadedList polls until its questions are read.
		FaqListScreen list = phone.loadedList((FaqListScreen) loading.beneath);
		assertEquals(6, list.list.items.size());
		assertEquals("What does a screen lock do?", ((ListEntry) list.list.items.elementAt(0)).getTitle());
		// The left soft key on the loading dialog closes it and reveals the list.
		phone.key(Screen.LEFT_SOFT_KEY); // Cancel
		assertSame(list, phone.current());

		// Three DOWN presses move the selection from row 0 to row 3, the fourth question, whose
		// title the answer screen then shows.
		for (int i = 0; i < 3; i++) {
			phone.press(Canvas.DOWN);
		}
		phone.fire();
		Screen answer = phone.current();
		assertEquals("Can I set how soon the phone locks itself?", ((LabelWidget) answer.getTitleComponent()).getText());
		TextBlock text = (TextBlock) answer.getComponentAt(1);
		assertTrue(text.getText().startsWith("Can I set how soon the phone locks itself?\n\nYes: in Settings"));
		assertTrue(text.getText().indexOf("time \u2013 from 10 seconds") > 0);

		phone.key(Screen.LEFT_SOFT_KEY); // Back
		FaqListScreen again = (FaqListScreen) phone.current();
		// Back builds a fresh list screen, not the one shown before.
		assertNotSame(list, again);
		phone.key(Screen.LEFT_SOFT_KEY); // Home
		assertTrue(phone.current() instanceof MainForm);
	}

	@Test
	public void answerTextWrapsToItsWidthAndScrollsBeforeTheFocusMoves() throws Exception {
		Phone phone = Phone.start();
		Screen answer = phone.firstAnswer();
		TextBlock text = (TextBlock) answer.getComponentAt(1);
		// Every wrapped line must fit the block's width, and the blank line between title and
		// answer survives as an empty entry.
		Vector lines = text.wrap(text.getWidth());
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(TextFont.getDefault().measureString((String) lines.elementAt(i)) <= text.getWidth());
		}
		assertTrue(lines.indexOf("") > 0);
		// measureSubstring(s, 2, 4) covers characters 2 and 3, here "cd".
		assertEquals(TextFont.getDefault().measureString("cd"), TextFont.getDefault().measureSubstring("abcdef", 2, 4));

		// The first DOWN moves focus onto the text block. Further presses scroll it, and focus
		// moves on to component 2 only at the end, so more than one press proves the text
		// scrolled.
		phone.press(Canvas.DOWN);
		assertSame(text, answer.getFocused());
		int downs = 0;
		while (answer.getFocused() == text && downs < 20) {
			phone.press(Canvas.DOWN);
			downs++;
		}
		assertTrue("the text scrolled", downs > 1);
		assertSame(answer.getComponentAt(2), answer.getFocused());
	}

	@Test
	public void converterDecodesUtf8AndLeavesOtherTextAlone() {
		// Each input character is one byte of the UTF-8 form of the expected text, including a
		// four-byte sequence that becomes a surrogate pair; text that is not a valid sequence,
		// like the cut one below, is returned unchanged.
		assertEquals("Caf\u00e9 \u2013 \ud83d\udd12", TextConverter.convert("Caf\u00c3\u00a9 \u00e2\u0080\u0093 \u00f0\u009f\u0094\u0092"));
		assertEquals("Caf\u00e9 \u2013 plain", TextConverter.convert("Caf\u00e9 \u2013 plain"));
		assertEquals("cut \u00c3x \u00e2\u0080", TextConverter.convert("cut \u00c3x \u00e2\u0080"));
	}

	@Test
	public void requesterGetsPostsKeepsTheCookieAndSendsCredentials() throws Exception {
		Phone.start();
		final Vector seen = new Vector();
		// Port 0 lets the system pick a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				StringBuffer body = new StringBuffer();
				for (int ch; (ch = in.read()) != -1;) {
					body.append((char) ch);
				}
				seen.addElement(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " "
						+ exchange.getRequestHeaders().getFirst("Cookie") + " " + exchange.getRequestHeaders().getFirst("Authorization"));
				exchange.getResponseHeaders().add("Set-Cookie", "id=7; path=/");
				byte[] reply = "ok \u00e9".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Clears the shared cookie so the first request sends none.
		BaseHttp.cookie = "";
		try {
			// The reply's UTF-8 bytes come back one character per byte, undecoded.
			assertEquals("ok \u00c3\u00a9", new HttpRequester().request(base + "/faq", null));
			// A comma in the URL turns the request into a POST whose body is the text after the
			// comma.
			new HttpRequester().request(base + "/Listener,q=1", null);
			BaseHttp.userName = "user";
			BaseHttp.password = "pw";
			new HttpRequester().request(base + "/faq", null);
		} finally {
			BaseHttp.userName = "";
			server.stop(0);
		}
		// Empty body gives the double space; absent headers print as null.
		assertEquals("GET /faq  null null", seen.elementAt(0));
		// The cookie from the first reply, without its path attribute, is sent on later requests.
		assertEquals("POST /Listener q=1 id=7 null", seen.elementAt(1));
		// After user name and password are set, a Basic Authorization header is added beside the
		// cookie.
		assertEquals("GET /faq  id=7 Basic dXNlcjpwdw==", seen.elementAt(2));
	}
}
