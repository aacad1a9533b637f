/**
 * A row of a list: its title and the path of its icon.
 */
public class ListEntry {
	private String title;

	private String icon;

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Sets what getTitle returns.
	 */
	public void setText(String title) {
		this.title = title;
	}

	public void setIconPath(String icon) {
		this.icon = icon;
	}
}
