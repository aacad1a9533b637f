/**
 * Handles the exit button by building and showing a new ExitConfirmScreen for the midlet.
 */
final class ExitAppListener implements ActionListener {
    private final FAQramadan midlet;

    ExitAppListener(MainForm form, FAQramadan midlet) {
        this.midlet = midlet;
    }

    public final void onAction(Event event) {
        new ExitConfirmScreen(midlet).show();
    }
}
