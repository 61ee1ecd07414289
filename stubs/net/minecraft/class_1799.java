// Stand-in for Minecraft's ItemStack (class_1799): one item; named after its id's path ("mossy_cobblestone" -> "Mossy Cobblestone").
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null);

	private final class_1792 item;

	public class_1799(class_1935 item) { this.item = item == null ? null : item.method_8389(); }

	/**
	 * In the game a stack with a count of zero or less is also empty; this one keeps no count.
	 */
	public boolean method_7960() { return item == null || item == class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", "air")); }

	public class_1792 method_7909() { return item; }

	/**
	 * The name comes from the id's path here; the game's ItemStack shows the item's translated
	 * name instead.
	 */
	public class_2561 method_7964() {
		String path = class_7923.field_41178.method_10221(item).toString().replaceFirst(".*:", "");
		StringBuilder name = new StringBuilder();
		for (String word : path.split("_")) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		return class_2561.method_43470(name.toString());
	}
}
