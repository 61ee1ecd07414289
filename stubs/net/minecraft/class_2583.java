// Stand-in for Minecraft's Style (class_2583): here only a text colour.
package net.minecraft;

public final class class_2583 {
	final int rgb;

	class_2583(int rgb) { this.rgb = rgb; }

	public class_2583 method_36139(int rgb) { return new class_2583(rgb); }
}
