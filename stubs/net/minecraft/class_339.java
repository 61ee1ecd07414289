// Stand-in for Minecraft's ClickableWidget (class_339): a widget's box, label and focus.
package net.minecraft;

public abstract class class_339 {
	private final int x, y;
	public int field_22758, field_22759;
	public boolean field_22763 = true, field_22764 = true;
	class_2561 message;
	boolean focused;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.field_22758 = width;
		this.field_22759 = height;
		this.message = message;
	}

	public int method_46426() { return x; }

	public int method_46427() { return y; }

	public void method_25355(class_2561 message) { this.message = message; }

	public void method_25365(boolean focused) { this.focused = focused; }

	protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

	public void method_25357(class_11909 click) {}

	boolean contains(double mx, double my) {
		return field_22763 && field_22764 && mx >= x && mx < x + field_22758 && my >= y && my < y + field_22759;
	}

	/** What a click on the widget does; the screen has already given it focus. */
	void onClick() {}

	/** What a typed character, and a key press, do while the widget has focus. */
	void charTyped(char c) {}

	void keyPressed(int keyCode) {}
}
