// Stand-in for Fabric API's KeyBindingHelper: puts a key binding among the game's, so that presses of its key reach it.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	public static class_304 registerKeyBinding(class_304 binding) {
		class_304.REGISTERED.add(binding);
		System.out.println("key binding: " + binding.translationKey + " = " + (char) binding.keyCode + " in key.category."
				+ binding.category.id().toString().replace(':', '.'));
		return binding;
	}
}
