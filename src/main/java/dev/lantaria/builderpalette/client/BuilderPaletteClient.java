package dev.lantaria.builderpalette.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

/**
 * Client entry point that loads stored palettes and opens the palette screen from a key binding.
 */
@Environment(EnvType.CLIENT)
public final class BuilderPaletteClient implements ClientModInitializer {
	private static final class_304.class_11900 BUILDERPALETTE_CATEGORY =
			class_304.class_11900.method_74698(class_2960.method_60655("builderpalette", "builderpalette"));

	private static class_304 openKey;

	public static class_310 mc() {
		return class_310.method_1551();
	}

	@Override
	public void onInitializeClient() {
		// Palettes are loaded before the key is registered, so the screen never opens against an
		// unloaded store.
		PaletteStore.initAndLoad();

		// Signature: (String translationKey, int keyCode, category)
		openKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.builderpalette.open",
				GLFW.GLFW_KEY_P,
				BUILDERPALETTE_CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Drains every queued press this tick so presses are not replayed on later ticks; with
			// no player in the world it opens nothing.
			while (openKey.method_1436()) {
				if (client.field_1724 == null) continue;
				client.method_1507(new PaletteScreen());
			}
		});
	}
}
