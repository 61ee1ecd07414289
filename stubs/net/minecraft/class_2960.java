// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path, parsed and checked as the game does.
package net.minecraft;

public final class class_2960 {
	private final String namespace, path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static class_2960 method_60655(String namespace, String path) {
		if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException(namespace + ":" + path);
		return new class_2960(namespace, path);
	}

	/** "ns:path", or a bare path in namespace minecraft; null when either part holds a character the game refuses. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
		String path = id.substring(colon + 1);
		return valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
	}

	private static boolean valid(String s, boolean slash) {
		for (char c : s.toCharArray()) {
			if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || slash && c == '/')) return false;
		}
		return true;
	}

	@Override public String toString() { return namespace + ":" + path; }
	@Override public boolean equals(Object o) { return o instanceof class_2960 && o.toString().equals(toString()); }
	@Override public int hashCode() { return toString().hashCode(); }
}
