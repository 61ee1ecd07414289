// Stand-in for Minecraft's TextFieldWidget (class_342): holds a line of text, takes typed characters
// while focused, and tells its listener of every change.
package net.minecraft;

import java.util.function.Consumer;

public final class class_342 extends class_339 {
	private String text = "";
	private class_2561 placeholder;
	private Consumer<String> listener;

	public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

	public void method_1863(Consumer<String> listener) { this.listener = listener; }

	public String method_1882() { return text; }

	/**
	 * The game trims text to 32 characters by default; this stub keeps it whole.
	 */
	public void method_1852(String text) {
		this.text = text;
		if (listener != null) listener.accept(text);
	}

	@Override void charTyped(char c) { method_1852(text + c); }

	/** Backspace (GLFW code 259) deletes the last character. */
	@Override void keyPressed(int keyCode) {
		if (keyCode == 259 && !text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
	}

	@Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		class_2561 shown = text.isEmpty() && placeholder != null ? placeholder : class_2561.method_43470(text);
		context.method_27535(class_310.method_1551().field_1772, shown, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xFFE0E0E0);
	}
}
