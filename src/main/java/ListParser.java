import java.util.Vector;

import javax.microedition.lcdui.Display;

/**
 * Reads the question file and fills the list screen that started it. The file holds a question
 * line and an answer line for each entry, entries apart by a blank line.
 */
final class ListParser extends Thread {
	private final FaqListScreen owner;

	ListParser(FaqListScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		// Read on this thread; only the list update goes to the display's thread.
		String data = new HttpRequester().request("/res/faq.txt", null);
		final Vector lines = new Vector();
		int start = 0;
		while (start < data.length()) {
			int end = data.indexOf('\n', start);
			if (end < 0) {
				end = data.length();
			}
			// trim also drops a '\r' before each '\n'.
			String line = data.substring(start, end).trim();
			// Blank lines are dropped, so even lines are questions and odd lines the answers after
			// them.
			if (line.length() > 0) {
				lines.addElement(line);
			}
			start = end + 1;
		}
		// The screen's constructor is still running, so the result goes to it on the display's thread.
		Display.getDisplay(owner.midlet).callSerially(new Runnable() {
			public void run() {
				// A last question with no answer line is left out.
				int count = lines.size() / 2;
				owner.questions = new String[count];
				owner.answers = new String[count];
				for (int i = 0; i < count; i++) {
					owner.questions[i] = (String) lines.elementAt(2 * i);
					owner.answers[i] = (String) lines.elementAt(2 * i + 1);
					ListEntry row = new ListEntry();
					row.setText(owner.questions[i]);
					owner.items.addElement(row);
				}
				owner.list.setItems(owner.items);
				owner.addComponent(owner.listPanel);
			}
		});
	}
}
