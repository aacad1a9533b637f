/**
 * Receives the key presses of a screen and the pointer releases that fall on it.
 */
public interface InputListener {
	/**
	 * Device key codes; DisplayManager.getGameAction maps them to game actions.
	 */
	void onKeyPressed(int keyCode);

	void onPointerReleased(int x, int y);
}
