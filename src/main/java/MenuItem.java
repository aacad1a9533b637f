/**
 * The main screen's name for ListEntry.
 */
public class MenuItem extends ListEntry {
}
