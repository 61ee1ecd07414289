// Stand-in for Minecraft's MutableText (class_5250): a text with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
	private final String literal;
	private class_2583 style = new class_2583(-1);

	class_5250(String literal) { this.literal = literal; }

	@Override public String getString() { return literal; }

	/**
	 * Only colour is set, unlike Minecraft, which also applies bold, italic and similar
	 * formattings.
	 */
	public class_5250 method_27692(class_124 formatting) { return method_27694(s -> s.method_36139(formatting.rgb)); }

	public class_5250 method_27694(UnaryOperator<class_2583> styler) {
		style = styler.apply(style);
		return this;
	}
}
