// Stand-in for Minecraft's DrawContext (class_332): it draws nothing, but records the frame's texts,
// item icons and tooltips inside the current scissor, and every fill, so that they can be read back.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class class_332 {
	public final List<String> frame = new ArrayList<>();
	public final List<int[]> fills = new ArrayList<>();
	private final Deque<int[]> scissors = new ArrayDeque<>();

	public void method_25294(int x1, int y1, int x2, int y2, int argb) { fills.add(new int[] {x1, y1, x2, y2, argb}); }

	public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) { method_51439(renderer, text, x, y, color, true); }

	public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
		// As in the game, a colour with no alpha draws nothing.
		if (color >>> 24 != 0 && visible(x, y)) frame.add("text \"" + text.getString() + "\" at " + x + "," + y);
	}

	public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
		StringBuilder tooltip = new StringBuilder("tooltip at " + x + "," + y + ":");
		for (class_2561 line : lines) tooltip.append(" \"").append(line.getString()).append('"');
		frame.add(tooltip.toString());
	}

	public void method_51427(class_1799 stack, int x, int y) {
		if (visible(x, y)) frame.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at " + x + "," + y);
	}

	/** Later scissors are cut down to the one they are pushed onto, as in the game. */
	public void method_44379(int x1, int y1, int x2, int y2) {
		int[] top = scissors.peek();
		scissors.push(top == null ? new int[] {x1, y1, x2, y2}
				: new int[] {Math.max(x1, top[0]), Math.max(y1, top[1]), Math.min(x2, top[2]), Math.min(y2, top[3])});
	}

	public void method_44380() { scissors.pop(); }

	private boolean visible(int x, int y) {
		int[] s = scissors.peek();
		return s == null || x >= s[0] && x < s[2] && y >= s[1] && y < s[3];
	}
}
