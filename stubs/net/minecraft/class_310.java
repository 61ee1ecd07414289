// Stand-in for Minecraft's MinecraftClient (class_310): the player, its connection, the text renderer
// and the open screen, in a window of scaled GUI size.
package net.minecraft;

public final class class_310 {
	private static final class_310 INSTANCE = new class_310();

	public class_746 field_1724;
	class_634 networkHandler;
	public final class_327 field_1772 = new class_327();
	public class_437 field_1755;
	int width = 960, height = 540;

	public static class_310 method_1551() { return INSTANCE; }

	public class_634 method_1562() { return networkHandler; }

	/** As in the game: the new screen gets the client, size and text renderer, loses its widgets and is initialised. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		if (screen != null) init(screen);
	}

	/** As in the game: a resized window initialises the open screen again at its new size. */
	void resize(int width, int height) {
		this.width = width;
		this.height = height;
		if (field_1755 != null) init(field_1755);
	}

	private void init(class_437 screen) {
		screen.field_22787 = this;
		screen.field_22789 = width;
		screen.field_22790 = height;
		screen.field_22793 = field_1772;
		screen.children.clear();
		screen.focused = null;
		screen.method_25426();
	}
}
