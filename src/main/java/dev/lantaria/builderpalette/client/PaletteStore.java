/*
 * Holds the client's palettes in one static list and stores it as pretty-printed JSON under the
 * loader's config directory. initAndLoad must run first, because it sets the file path that save
 * needs; it then either seeds the default palettes and writes them, or replaces the list with the
 * file's contents. Each mutator here saves the whole list straight away, but callers that change
 * the list returned by getPalettes directly must call save themselves.
 */
package dev.lantaria.builderpalette.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class PaletteStore {

	@Environment(EnvType.CLIENT)
	public static final class Palette {
		public String name;
		public List<String> items = new ArrayList<>(); // minecraft:stone etc

		/**
		 * The no-arg constructor is the one Gson can use to create each Palette while reading the
		 * file.
		 */
		public Palette() {}
		public Palette(String name) { this.name = name; }
	}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * The TypeToken keeps the generic element type, so Gson builds Palette objects rather than
	 * maps.
	 */
	private static final Type LIST_TYPE = new TypeToken<List<Palette>>() {}.getType();

	private static Path file;
	private static final List<Palette> palettes = new ArrayList<>();

	public static void initAndLoad() {
		Path configDir = FabricLoader.getInstance().getConfigDir();
		Path dir = configDir.resolve("builderpalette");
		file = dir.resolve("palettes.json");

		try {
			Files.createDirectories(dir);

			// With no file yet, the seven default palettes are built and written, and the method
			// returns without reading them back.
			if (!Files.exists(file)) {
				palettes.clear();

				// Default palettes written on first run.

				Palette castle = new Palette("Castle Wall");
				castle.items.add("minecraft:stone");
				castle.items.add("minecraft:andesite");
				castle.items.add("minecraft:cobblestone");
				castle.items.add("minecraft:mossy_cobblestone");
				castle.items.add("minecraft:stone_bricks");
				castle.items.add("minecraft:cracked_stone_bricks");
				castle.items.add("minecraft:mossy_stone_bricks");
				palettes.add(castle);

				Palette roof = new Palette("Medieval Roof");
				roof.items.add("minecraft:spruce_planks");
				roof.items.add("minecraft:spruce_stairs");
				roof.items.add("minecraft:spruce_slab");
				roof.items.add("minecraft:dark_oak_planks");
				roof.items.add("minecraft:dark_oak_stairs");
				palettes.add(roof);

				Palette path = new Palette("Path");
				path.items.add("minecraft:gravel");
				path.items.add("minecraft:coarse_dirt");
				path.items.add("minecraft:dirt_path");
				path.items.add("minecraft:cobblestone");
				path.items.add("minecraft:mossy_cobblestone");
				palettes.add(path);

				Palette wood = new Palette("Wood Structure");
				wood.items.add("minecraft:spruce_log");
				wood.items.add("minecraft:spruce_planks");
				wood.items.add("minecraft:oak_log");
				wood.items.add("minecraft:oak_planks");
				wood.items.add("minecraft:dark_oak_log");
				wood.items.add("minecraft:dark_oak_planks");
				palettes.add(wood);

				Palette interior = new Palette("Interior");
				interior.items.add("minecraft:bookshelf");
				interior.items.add("minecraft:lantern");
				interior.items.add("minecraft:oak_planks");
				interior.items.add("minecraft:white_carpet");
				interior.items.add("minecraft:light_gray_carpet");
				interior.items.add("minecraft:red_carpet");
				interior.items.add("minecraft:crafting_table");
				palettes.add(interior);

				Palette redstone = new Palette("Redstone");
				redstone.items.add("minecraft:redstone");
				redstone.items.add("minecraft:redstone_torch");
				redstone.items.add("minecraft:repeater");
				redstone.items.add("minecraft:comparator");
				redstone.items.add("minecraft:piston");
				redstone.items.add("minecraft:sticky_piston");
				redstone.items.add("minecraft:observer");
				redstone.items.add("minecraft:lever");
				redstone.items.add("minecraft:stone_button");
				redstone.items.add("minecraft:redstone_lamp");
				palettes.add(redstone);

				Palette commands = new Palette("Mapmaking Tools");
				commands.items.add("minecraft:command_block");
				commands.items.add("minecraft:repeating_command_block");
				commands.items.add("minecraft:chain_command_block");
				commands.items.add("minecraft:command_block_minecart");
				commands.items.add("minecraft:structure_block");
				commands.items.add("minecraft:structure_void");
				commands.items.add("minecraft:jigsaw");
				commands.items.add("minecraft:barrier");
				commands.items.add("minecraft:light");
				commands.items.add("minecraft:debug_stick");
				palettes.add(commands);

				save();
				return;
			}

			String json = Files.readString(file, StandardCharsets.UTF_8);
			// Gson returns null for an empty document, which leaves the list empty.
			List<Palette> loaded = GSON.fromJson(json, LIST_TYPE);
			// The list is cleared only after parsing succeeds, so a parse error leaves the
			// previously loaded palettes in place.
			palettes.clear();
			if (loaded != null) palettes.addAll(loaded);

		} catch (Exception e) {
			// Read or parse errors are printed; the list keeps whatever it held before, possibly
			// partly cleared. A file that could not be loaded is copied to palettes.json.bak first,
			// since the next save rewrites it.
			e.printStackTrace();
			try {
				Files.copy(file, file.resolveSibling("palettes.json.bak"), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException copyError) {
				copyError.printStackTrace();
			}
		}
	}

	public static void save() {
		try {
			// Rewrites the whole file from the list on every call; IO errors are printed and
			// otherwise ignored.
			String json = GSON.toJson(palettes, LIST_TYPE);
			Files.writeString(file, json, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list, not a copy; the screen adds to it and reads it directly.
	 */
	public static List<Palette> getPalettes() {
		return palettes;
	}

	public static Palette addPalette(String name) {
		// Null or blank names become "New Palette". Duplicates get a suffix using an exact,
		// case-sensitive check: "New Palette", then "New Palette (2)", then "New Palette (3)".
		String safe = name == null ? "" : name.trim();
		if (safe.isEmpty()) safe = "New Palette";

		// Avoid duplicates
		String base = safe;
		int i = 2;
		while (findByName(safe).isPresent()) {
			safe = base + " (" + i + ")";
			i++;
		}

		Palette p = new Palette(safe);
		palettes.add(p);
		save();
		return p;
	}

	public static void deletePalette(Palette p) {
		// Palette does not override equals, so only this exact object is removed; the file is
		// saved even when nothing was removed.
		palettes.remove(p);
		save();
	}

	/**
	 * Returns the first palette whose name equals the argument exactly; a null argument matches a
	 * palette whose name is null.
	 */
	public static Optional<Palette> findByName(String name) {
		for (Palette p : palettes) {
			if (Objects.equals(p.name, name)) return Optional.of(p);
		}
		return Optional.empty();
	}
}
