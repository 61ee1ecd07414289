// Stand-in for Minecraft's Registries (class_7923): an item registry holding air, the items of the
// mod's default palettes, and the sixteen colours of wool, carpet and concrete.
package net.minecraft;

public final class class_7923 {
	public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"));

	static {
		// Only these items exist; any other id gives air, unlike in Minecraft.
		String items = "air stone andesite cobblestone mossy_cobblestone stone_bricks cracked_stone_bricks mossy_stone_bricks"
				+ " spruce_planks spruce_stairs spruce_slab dark_oak_planks dark_oak_stairs gravel coarse_dirt dirt_path"
				+ " spruce_log oak_log oak_planks dark_oak_log bookshelf lantern crafting_table redstone redstone_torch"
				+ " repeater comparator piston sticky_piston observer lever stone_button redstone_lamp command_block"
				+ " repeating_command_block chain_command_block command_block_minecart structure_block structure_void"
				+ " jigsaw barrier light debug_stick";
		for (String path : items.split(" ")) field_41178.register(class_2960.method_60655("minecraft", path), new class_1792());
		String colours = "white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue brown green red black";
		for (String colour : colours.split(" ")) {
			for (String kind : new String[] {"_wool", "_carpet", "_concrete"}) {
				field_41178.register(class_2960.method_60655("minecraft", colour + kind), new class_1792());
			}
		}
	}
}
