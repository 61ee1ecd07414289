// Stand-in for Minecraft's Text (class_2561): a piece of text shown to the player.
package net.minecraft;

public interface class_2561 {
	String getString();

	static class_5250 method_43470(String literal) { return new class_5250(literal); }

	static class_2561 method_43473() { return new class_5250(""); }
}
