/**
 * The renderers' name for BorderLayout.
 */
public class EdgeLayout extends BorderLayout {
}
