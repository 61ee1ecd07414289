// Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key while it is among
// the game's key bindings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_304 {
	public static final List<class_304> REGISTERED = new ArrayList<>();

	public final String translationKey;
	public final int keyCode;
	public final class_11900 category;
	private int timesPressed;

	public class_304(String translationKey, int keyCode, class_11900 category) {
		this.translationKey = translationKey;
		this.keyCode = keyCode;
		this.category = category;
	}

	/** What the game does when a key goes down while no screen is open. */
	public static void press(int keyCode) {
		for (class_304 binding : REGISTERED) if (binding.keyCode == keyCode) binding.timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}

	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
	}
}
