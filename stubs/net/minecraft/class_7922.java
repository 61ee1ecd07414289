// Stand-in for Minecraft's DefaultedRegistry (class_7922): ids to entries, with a default for unknown ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_7922<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();
	private final class_2960 defaultId;

	class_7922(class_2960 defaultId) { this.defaultId = defaultId; }

	void register(class_2960 id, T entry) { entries.put(id, entry); }

	public class_2960 method_10221(T entry) {
		for (Map.Entry<class_2960, T> e : entries.entrySet()) if (e.getValue() == entry) return e.getKey();
		return defaultId;
	}

	public boolean method_10250(class_2960 id) { return entries.containsKey(id); }

	public T method_63535(class_2960 id) { return entries.getOrDefault(id, entries.get(defaultId)); }

	public Set<class_2960> method_10235() { return entries.keySet(); }
}
