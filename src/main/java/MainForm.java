/**
 * Builds the main screen, a banner image, a four-entry menu and an exit button in border layouts,
 * and shows itself from the constructor. A menu selection, whether reported here or through
 * MainMenuList's key handling, opens the FAQ list behind a loading dialog, requests the stored URL
 * from the platform and then calls destroyApp, or shows HelpScreen, which both the third and
 * fourth entries do. A failed platform request is reported in a message dialog. The loading dialog
 * is kept in a field so CancelLoadingCommand can dispose it through getLoadingDialog, and it
 * exists only after showLoadingDialog has run.
 */
public final class MainForm extends BaseForm implements ActionListener
{
  private FAQramadan midlet;
  private MenuItem[] menuItems;
  private MenuItem lockerItem;
  private MenuItem moreAppsItem;
  private MenuItem helpItem;
  private MenuItem aboutItem;
  ChoiceList menu;
  private Dialog loadingDialog;
  private Label loadingLabel;
  private String storeUrl;

  public MainForm(FAQramadan midlet)
  {
    this.menuItems = new MenuItem[4];
    this.storeUrl = "http://store.ovi.com/publisher/samplepublisher";
    this.midlet = midlet;
    setLayout(new BorderLayout());
    setScrollable(false);
    setTitle("ScreenLocker Basics");

    Panel bannerPanel = new Panel(new BorderLayout());
    Panel bannerRow = new Panel(new FlowLayout(1));
    Label bannerLabel = new Label();

    bannerLabel.setIcon(ResourceLoader.loadImage("/res/banner.jpg", true).getSlice(getWidth(), getWidth() / 3 - 9));
    bannerLabel.setPreferredHeight(getHeight() / 6);
    bannerLabel.setPreferredWidth(getWidth());
    bannerRow.add(bannerLabel);
    bannerPanel.addComponent("North", bannerRow);
    bannerPanel.setPreferredWidth(getWidth() / 7);

    this.lockerItem = new MenuItem();
    this.lockerItem.setText("ScreenLocker Basics");
    this.lockerItem.setIconPath("/res/1.png");
    this.moreAppsItem = new MenuItem();
    this.moreAppsItem.setText("More Apps");
    this.moreAppsItem.setIconPath("/res/more.png");
    this.helpItem = new MenuItem();
    this.helpItem.setText("Help");
    this.helpItem.setIconPath("/res/help.png");
    this.aboutItem = new MenuItem();
    this.aboutItem.setText("About Us");
    this.aboutItem.setIconPath("/res/about.png");

    this.menuItems[0] = this.lockerItem;
    this.menuItems[1] = this.moreAppsItem;
    this.menuItems[2] = this.helpItem;
    this.menuItems[3] = this.aboutItem;
    this.menu = new MainMenuList(this, this.menuItems, midlet);
    this.menu.setRenderer(new HeaderCellRenderer());
    this.menu.addActionListener(this);
    this.menu.setPreferredWidth(getWidth() / 8);
    this.menu.setPreferredHeight(getHeight());

    Button exitButton = new Button("Exit App");
    exitButton.setAlignment(4);
    exitButton.addActionListener(new ExitAppListener(this, midlet));

    Panel mainPanel = new Panel(new BorderLayout());
    Panel headerPanel = new Panel(new FlowLayout(2));
    headerPanel.add(bannerPanel);
    Panel contentPanel = new Panel(new FlowLayout(2));
    contentPanel.add(this.menu);
    mainPanel.addComponent("North", headerPanel);
    mainPanel.addComponent("Center", contentPanel);
    mainPanel.addComponent("South", exitButton);
    addComponent("Center", mainPanel);

    addCommandListener(this);
    show();
  }

  public final void showLoadingDialog()
  {
    this.loadingDialog = new Dialog();
    this.loadingDialog.getDialogStyle().setBorder(Border.create(6, 6, 13158));
    this.loadingDialog.getDialogStyle().setBackgroundColor(6711039);
    this.loadingDialog.setTransitionIn(Transition.create(0, true, 5000));
    this.loadingDialog.setTransitionOut(Transition.create(1, false, 1000));
    this.loadingLabel = new Label("Loading...Please Wait!!");
    this.loadingLabel.getStyle().setBackgroundTransparency(0);
    this.loadingDialog.add(this.loadingLabel);
    this.loadingDialog.addCommand(new CancelLoadingCommand(this, "Cancel"));

    // vertical margin that roughly centers the dialog on the screen
    int margin = Device.getInstance().getDisplayHeight() -
      (this.loadingDialog.getTitleComponent().getPreferredHeight() + this.loadingDialog.getSoftButtonArea().getPreferredHeight());
    margin = (int)(margin / 2.1D);
    this.loadingDialog.showWithMargins(margin, margin - 20, 25, 25, true, false);
  }

  public final void openStore()
  {
    try
    {
      this.midlet.platformRequest(this.storeUrl);
      this.midlet.destroyApp(false);
    }
    catch (Exception e)
    {
      System.out.println("Cannot Connect");
      Dialog.showMessage("Web Error", "Web Error", "Ok", "Cancel");
    }
  }

  public final void onAction(Event event)
  {
    if ((event.getSource() == this.menu) &&
      (this.menu.getSelectedIndex() == 0))
    {
      showLoadingDialog();
      new FaqListScreen(this.midlet).show();
      return;
    }

    if ((event.getSource() == this.menu) &&
      (this.menu.getSelectedIndex() == 1))
    {
      openStore();
      return;
    }

    if ((event.getSource() == this.menu) &&
      (this.menu.getSelectedIndex() == 2))
    {
      new HelpScreen(this.midlet).show();
      return;
    }

    if ((event.getSource() == this.menu) &&
      (this.menu.getSelectedIndex() == 3))
    {
      new HelpScreen(this.midlet).show();
    }
  }

  static Dialog getLoadingDialog(MainForm form)
  {
    return form.loadingDialog;
  }
}
