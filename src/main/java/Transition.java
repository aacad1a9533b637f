/**
 * The main screen's name for ScreenTransition.
 */
public class Transition extends ScreenTransition {
}
