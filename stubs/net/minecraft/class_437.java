// Stand-in for Minecraft's Screen (class_437): keeps its widgets, draws them, and hands clicks and
// typed characters to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789, field_22790;
	protected class_327 field_22793;
	final List<class_339> children = new ArrayList<>();
	class_339 focused;

	protected class_437(class_2561 title) { this.field_22785 = title; }

	protected void method_25426() {}

	protected <T extends class_339> T method_37063(T widget) {
		children.add(widget);
		return widget;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : children) if (widget.field_22764) widget.method_48579(context, mouseX, mouseY, delta);
	}

	/** The widget under the click takes focus and acts on it. */
	public boolean method_25402(class_11909 click, boolean doubled) {
		for (class_339 widget : children) {
			if (!widget.contains(click.comp_4798(), click.comp_4799())) continue;
			if (focused != null) focused.method_25365(false);
			focused = widget;
			widget.method_25365(true);
			widget.onClick();
			return true;
		}
		return false;
	}

	/**
	 * Scrolling always returns false here, unlike Minecraft's Screen, which passes it to the
	 * element under the cursor.
	 */
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

	public boolean method_25421() { return true; }

	public void method_25419() { field_22787.method_1507(null); }

	void charTyped(char c) {
		if (focused != null) focused.charTyped(c);
	}

	void keyPressed(int keyCode) {
		if (focused != null) focused.keyPressed(keyCode);
	}
}
