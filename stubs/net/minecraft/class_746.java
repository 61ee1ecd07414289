// Stand-in for Minecraft's ClientPlayerEntity (class_746): its abilities, and messages shown to it, printed.
package net.minecraft;

public final class class_746 {
	private final class_1656 abilities = new class_1656();

	public class_1656 method_31549() { return abilities; }

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "overlay: " : "chat: ") + message.getString().replaceAll("§.", ""));
	}
}
