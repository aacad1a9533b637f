/**
 * Implementations receive each Advertisement through handleEvent; reset is a separate call.
 */
public abstract interface EventHandler
{
  public abstract void handleEvent(Advertisement notification);

  public abstract void reset();
}
