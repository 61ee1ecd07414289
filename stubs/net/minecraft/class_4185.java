// Stand-in for Minecraft's ButtonWidget (class_4185): draws its label; a click runs its press action.
package net.minecraft;

public final class class_4185 extends class_339 {
	private final class_4241 onPress;
	private final class_7919 tooltip;

	private class_4185(class_7840 b) {
		super(b.x, b.y, b.width, b.height, b.message);
		this.onPress = b.onPress;
		this.tooltip = b.tooltip;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

	@Override void onClick() { onPress.method_25306(this); }

	/**
	 * Only the label is drawn, centred, plus the tooltip while hovered, unlike Minecraft's
	 * ButtonWidget, which also draws the button's background sprite.
	 */
	@Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
		class_327 renderer = class_310.method_1551().field_1772;
		context.method_27535(renderer, message, method_46426() + (field_22758 - renderer.method_1727(message.getString())) / 2, method_46427() + (field_22759 - 8) / 2, 0xFFFFFFFF);
		if (tooltip != null && contains(mouseX, mouseY)) context.method_51434(renderer, java.util.List.of(tooltip.text), mouseX, mouseY);
	}

	public interface class_4241 {
		void method_25306(class_4185 button);
	}

	public static final class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private class_7919 tooltip;
		private int x, y, width = 150, height = 20;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_7840 method_46436(class_7919 tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public class_4185 method_46431() { return new class_4185(this); }
	}
}
