// Stand-in for Minecraft's Util (class_156): there is no browser here, so opening a link prints it.
package net.minecraft;

public final class class_156 {
	public static class_158 method_668() { return class_158.field_1133; }

	public enum class_158 {
		field_1133;

		public void method_670(String url) { System.out.println("link opened: " + url); }
	}
}
