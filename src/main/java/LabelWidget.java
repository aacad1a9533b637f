/**
 * One line of text after an optional icon. The alignment places them: 1 left, 3 right, 4 centre.
 */
public class LabelWidget extends Widget {
	/**
	 * Space kept on every side of the content, and between icon and text.
	 */
	static final int PADDING = 2;

	private String text;

	BaseImage icon;

	private int alignment = 1;

	public LabelWidget(String text) {
		this.text = text;
	}

	public LabelWidget(BaseImage icon) {
		this("");
		this.icon = icon;
	}

	public void setText(String text) {
		this.text = text;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setIcon(BaseImage icon) {
		this.icon = icon;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	int measureWidth() {
		return 2 * PADDING + contentWidth();
	}

	int measureHeight() {
		return 2 * PADDING + Math.max(icon == null ? 0 : icon.getHeight(), TextFont.getDefault().getHeight());
	}

	private int contentWidth() {
		// The gap after the icon counts only when there is text, so an icon-only label is its icon
		// plus padding wide.
		int iconWidth = icon == null ? 0 : icon.getWidth() + (text.length() > 0 ? PADDING : 0);
		return iconWidth + TextFont.getDefault().measureString(text);
	}

	public void paint(Painter painter) {
		super.paint(painter);
		// Room left inside the padding: at width 60 with content 40, extra is 16, so centre
		// alignment starts at 2 + 8 = 10.
		int extra = Math.max(0, width - 2 * PADDING - contentWidth());
		int left = PADDING + Layout.offset(alignment, extra);
		if (icon != null) {
			// Icon and text are each centred vertically in the full height.
			painter.drawImage(icon, left, (height - icon.getHeight()) / 2);
			left += icon.getWidth() + PADDING;
		}
		painter.graphics.setColor(getStyle().getColor());
		painter.drawString(TextFont.getDefault(), text, left, (height - TextFont.getDefault().getHeight()) / 2);
	}
}
