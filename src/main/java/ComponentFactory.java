/**
 * Factory whose create call returns a new DefaultImplementation each time.
 */
public final class ComponentFactory {
	private static ComponentFactory instance = new ComponentFactory();

	protected ComponentFactory() {
	}

	public static Implementation create() {
		return new DefaultImplementation();
	}

}
