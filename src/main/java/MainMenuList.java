final class MainMenuList extends ChoiceList {
    private final FAQramadan midlet;
    private final MainForm mainScreen;

    MainMenuList(MainForm mainScreen, Object[] items, FAQramadan midlet) {
        super(items);
        this.mainScreen = mainScreen;
        this.midlet = midlet;
    }

    /**
     * Acts only on the fire action. Item 0 shows the loading dialog and FAQ list, 1 opens the
     * store, and 2 and 3 both show the help screen.
     */
    public final void onItemSelected(int index) {
        super.onItemSelected(index);
        // 8 is the fire game action
        int command;
        if ((command = Device.getInstance().getGameAction(index)) == 8 && mainScreen.menu.getSelectedIndex() == 0) {
            mainScreen.showLoadingDialog();
            FaqListScreen faqList;
            (faqList = new FaqListScreen(midlet)).show();
        }

        if (command == 8 && mainScreen.menu.getSelectedIndex() == 1) {
            mainScreen.openStore();
        }

        if (command == 8 && mainScreen.menu.getSelectedIndex() == 2) {
            HelpScreen helpScreen;

            (helpScreen = new HelpScreen(midlet)).show();
        }

        if (command == 8 && mainScreen.menu.getSelectedIndex() == 3) {
            HelpScreen helpScreen;

            (helpScreen = new HelpScreen(midlet)).show();
        }
    }
}
