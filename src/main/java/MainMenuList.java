/*
 * A ChoiceList for the main menu that, after the base handling of a key, runs the same action as
 * MainForm.onAction for the selected entry when the key maps to the FIRE game action.
 */
import javax.microedition.lcdui.Canvas;

final class MainMenuList extends ChoiceList {
    private final FAQramadan midlet;
    private final MainForm mainScreen;

    MainMenuList(MainForm mainScreen, Object[] items, FAQramadan midlet) {
        super(items);
        this.mainScreen = mainScreen;
        this.midlet = midlet;
    }

    public final void onItemSelected(int keyCode) {
        super.onItemSelected(keyCode);
        int gameAction;
        // gameAction is assigned inside this first test and reused by the three tests after it.
        if ((gameAction = Device.getInstance().getGameAction(keyCode)) == Canvas.FIRE && mainScreen.menu.getSelectedIndex() == 0) {
            mainScreen.showLoadingDialog();
            new FaqListScreen(midlet).show();
        }

        if (gameAction == Canvas.FIRE && mainScreen.menu.getSelectedIndex() == 1) {
            mainScreen.openStore();
        }

        if (gameAction == Canvas.FIRE && mainScreen.menu.getSelectedIndex() == 2) {
            new HelpScreen(midlet).show();
        }

        if (gameAction == Canvas.FIRE && mainScreen.menu.getSelectedIndex() == 3) {
            new HelpScreen(midlet).show();
        }
    }
}
