/**
 * The main screen's name for Screen.
 */
public class BaseForm extends Screen {
}
