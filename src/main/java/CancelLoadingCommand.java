/**
 * Disposes the owning MainForm's loading dialog when this labelled command fires;
 * showLoadingDialog must have run first.
 */
final class CancelLoadingCommand extends ActionCommand
{
  private final MainForm owner;

  CancelLoadingCommand(MainForm owner, String label)
  {
    super(label);
    this.owner = owner;
  }

  public final void onAction(Event event)
  {
    MainForm.getLoadingDialog(owner).dispose();
  }
}
