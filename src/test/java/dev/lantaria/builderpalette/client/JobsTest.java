/*
 * Drives the mod through StandInGame with text commands and checks what it prints: screens opened,
 * commands sent, links, and the texts, item icons and tooltips of each rendered frame. The game
 * starts once for the class in its own temporary folder, and startOutput and startDir keep what
 * that start produced. Before each test the game folder moves to a fresh temporary folder,
 * PaletteStore reloads and any open screen is closed. Every assertion reads output gathered by
 * run, which clears OUT before its commands.
 */
package dev.lantaria.builderpalette.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lantaria.builderpalette.client.ui.SimpleScrollSlider;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.StandInGame;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of JOBS.md played through the stand-in game in a 960 x 200 window, as a player would. */
class JobsTest {
	/**
	 * Takes all of System.out for the class; because run resets it, output printed outside run, as
	 * by retype, is dropped at the next run.
	 */
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	/**
	 * Mouse commands reused by the editor tests; retype sends one of them first, then edits
	 * whatever it focused.
	 */
	private static final String RENAME_FIELD = "click 100 15", ADD_FIELD = "click 20 40", BLOCK_SEARCH = "click 640 12";
	/**
	 * The one start's folder and output; later tests repoint standin.gameDir, so j1 reads these
	 * instead of the current folder.
	 */
	private static Path startDir;
	private static String startOutput;

	@BeforeAll
	static void startGame(@TempDir Path dir) throws Exception {
		// Set before start so the key binding line printed while the entrypoints run is captured;
		// autoflush puts every println into OUT at once.
		System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
		// FabricLoader reads this property on every config lookup, so it has to be set before the
		// entrypoints run.
		System.setProperty("standin.gameDir", dir.toString());
		startDir = dir;
		StandInGame.start(960, 200);
		// Saved here because the first run call resets OUT.
		startOutput = OUT.toString(StandardCharsets.UTF_8);
	}

	@BeforeEach
	void freshGameFolder(@TempDir Path dir) throws Exception {
		System.setProperty("standin.gameDir", dir.toString());
		// A new folder and a reload give each test its own palette file, so one test's saves
		// cannot leak into the next.
		PaletteStore.initAndLoad();
		// Closes any screen an earlier test left open; the "screen: none" this prints is cleared
		// by the run below.
		class_310.method_1551().method_1507(null);
		// The client singleton keeps size and player mode across tests, and j5, j2 and j7 change
		// them.
		run("resize 960 200", "player creative");
	}

	/** Feeds the game commands and returns what it printed. */
	private static String run(String... commands) throws InterruptedException {
		// A "show" prints the frame rendered after the previous command, so it reflects every
		// command sent before it.
		OUT.reset();
		for (String command : commands) StandInGame.command(command);
		return OUT.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Thirty backspaces assume the focused text is at most 30 characters; nothing here resets OUT.
	 */
	private static void retype(String field, String text) throws InterruptedException {
		StandInGame.command(field);
		for (int i = 0; i < 30; i++) StandInGame.command("key BACKSPACE");
		StandInGame.command("type " + text);
	}

	private static void assertShows(String output, String... lines) {
		// Matches whole lines, so an expected line never matches a longer line that merely
		// contains it.
		for (String line : lines) assertTrue(output.lines().anyMatch(line::equals), line + " in\n" + output);
	}

	private static List<String> savedItems(String name) {
		PaletteStore.initAndLoad();
		// Reloading first makes the check see what was saved to the file, not in-memory state left
		// by the screens.
		return PaletteStore.findByName(name).orElseThrow().items;
	}

	@Test
	void j1_startWritesTheDefaultsAndRegistersTheKeyAndTheTick() throws Exception {
		assertShows(startOutput, "key binding: key.builderpalette.open = P in key.category.builderpalette.builderpalette");
		String json = Files.readString(startDir.resolve("config/builderpalette/palettes.json"));
		// Splitting on the quoted key yields one more part than occurrences, so 7 means seven
		// named entries.
		assertEquals(7, json.split("\"name\"").length - 1);
		assertShows(run("key P"), "screen: PaletteScreen");
	}

	@Test
	void j2_pOpensOnlyWithAPlayerAndUsesUpQueuedPresses() throws Exception {
		class_304.press('P');
		class_304.press('P');
		// Each tick uses up at most one press per method_1436 call, and the tick after "player
		// creative" has a player; empty output means neither press survived to open a screen
		// there.
		assertEquals("", run("player none", "player creative"));
		assertShows(run("key P"), "screen: PaletteScreen");
	}

	@Test
	void j3_cardsShowNameCountIconsWithBlankSlotsAndButtons() throws Exception {
		// Slots run 18 pixels apart from x 16 (16, 34, 52 ... 124 for seven items), so spoiling
		// item 1 should empty 34,60 while 52,64 still hovers item 2.
		PaletteStore.findByName("Castle Wall").orElseThrow().items.set(1, "minecraft:no_such_item");
		// move changes only the mouse position, so the frame rendered after it carries the tooltip
		// for that point.
		String frame = run("key P", "move 52 64", "show");
		assertShows(frame, "text \"Castle Wall\" at 16,39", "text \"(7)\" at 292,39", "text \"Path\" at 648,39",
				"item minecraft:stone at 16,60", "item minecraft:mossy_stone_bricks at 124,60",
				"text \"Give\" at 26,91", "text \"Edit\" at 74,91", "text \"Del\" at 125,91",
				"tooltip at 52,64: \"Cobblestone\" \"minecraft:cobblestone\"");
		assertFalse(frame.contains(" at 34,60"));
	}

	@Test
	void j4_searchShowsMatchesInAnyCaseFromTheTop() throws Exception {
		// Whatever the two clicks at 355,15 did, typing mixed-case "rOOF" must put Medieval Roof
		// on the top row at 16,39.
		String frame = run("key P", "click 355 15", "click 355 15", "click 100 15", "type rOOF", "show");
		assertShows(frame, "text \"Medieval Roof\" at 16,39");
		assertFalse(frame.contains("Castle Wall"));
	}

	@Test
	void j5_gridScrollsOneRowAtATimeWithinItsRows() throws Exception {
		assertShows(run("key P", "click 355 15", "click 355 15", "click 355 15", "show"), "text \"Mapmaking Tools\" at 16,39");
		assertShows(run("scroll 100 100 1", "show"), "text \"Wood Structure\" at 16,39");
		assertShows(run("click 335 15", "click 335 15", "show"), "text \"Castle Wall\" at 16,39");
		// 300px of list fit three rows with their gaps: the fourth is scrolled to, and the Discord button under it is not covered.
		for (String name : new String[] {"A", "B", "C"}) PaletteStore.addPalette(name);
		assertShows(run("resize 960 370", "click 355 15", "show"), "text \"Wood Structure\" at 16,39", "text \"Give\" at 26,259");
		assertShows(run("click 335 15", "click 20 350"), "screen: class_407");
	}

	@Test
	void j6_newAddsAUniqueNameInAnyCaseSavesAndOpensTheEditor() throws Exception {
		// "new palette" already exists in lower case, so the editor opens on "New Palette 2".
		PaletteStore.addPalette("new palette");
		String output = run("key P", "click 20 15", "show");
		assertShows(output, "screen: PaletteEditScreen", "text \"Editing: New Palette 2   (click preview item to remove)\" at 10,56");
		// An empty item list read back from disk shows the new palette was saved.
		assertTrue(savedItems("New Palette 2").isEmpty());
	}

	@Test
	void j7_giveSendsOneCommandPerParsableIdOnceIn250MsAndOnlyInCreative() throws Exception {
		// Capitals, a space and "!" fail identifier parsing, so this eighth item gets no give and
		// the count stays 7.
		PaletteStore.findByName("Castle Wall").orElseThrow().items.add("Not An Id!");
		// The wait outlasts any earlier 250 ms cooldown; the second click follows the first at
		// once and must send nothing.
		String output = run("wait 260", "key P", "click 20 95", "click 20 95");
		assertEquals(7, output.split("command: give @s ").length - 1);
		assertShows(output, "command: give @s minecraft:mossy_cobblestone 1", "overlay: Gave 7 items from palette: Castle Wall");
		// In survival, a click after the cooldown prints only the refusal: no give and no screen
		// change.
		assertEquals("overlay: You must be in Creative mode to use this.\n", run("player survival", "wait 260", "click 20 95"));
	}

	@Test
	void j8_delRemovesThePaletteAndSaves() throws Exception {
		// Del on the first card removes Castle Wall, so Medieval Roof moves to the first slot.
		assertShows(run("key P", "click 120 95", "show"), "text \"Medieval Roof\" at 16,39");
		PaletteStore.initAndLoad();
		assertEquals(6, PaletteStore.getPalettes().size());
		assertFalse(PaletteStore.findByName("Castle Wall").isPresent());
	}

	@Test
	void j9_discordAsksAndOpensTheLinkOnlyOnYes() throws Exception {
		// The first click opens class_407; the click at 500,125 must open no link and return to
		// PaletteScreen.
		String output = run("key P", "click 20 185", "show", "click 500 125");
		assertShows(output, "screen: class_407", "text \"https://chat.example/invite\" at 430,100");
		assertFalse(output.contains("link opened"));
		assertTrue(output.endsWith("screen: PaletteScreen\n"));
		// This time the click at 400,125 opens the link and still returns to PaletteScreen.
		output = run("click 20 185", "click 400 125");
		assertShows(output, "link opened: https://chat.example/invite");
		assertTrue(output.endsWith("screen: PaletteScreen\n"));
	}

	@Test
	void j10_closeReturnsToTheGame() throws Exception {
		assertTrue(run("key P", "click 900 15").endsWith("screen: none\n"));
		// field_1755 is the open screen; null means the game is back without one.
		assertNull(class_310.method_1551().field_1755);
	}

	@Test
	void j11_renameAppliesATrimmedNameAndRevertsEmptyOrTakenOnes() throws Exception {
		run("key P", "click 70 95");
		// Equal to Medieval Roof apart from case, so the name counts as taken and the title still
		// reads Castle Wall.
		retype(RENAME_FIELD, "medieval ROOF");
		assertShows(run("click 450 15", "show"), "text \"Castle Wall\" at 92,15");
		retype(RENAME_FIELD, "   ");
		assertShows(run("click 450 15", "show"), "text \"Castle Wall\" at 92,15");
		// The surrounding spaces are trimmed, and all seven items are saved under Keep.
		retype(RENAME_FIELD, " Keep ");
		run("click 450 15");
		assertEquals(7, savedItems("Keep").size());
	}

	@Test
	void j12_addIdAddsARegisteredIdOnceAndKeepsAnUnknownOne() throws Exception {
		run("key P", "click 70 95");
		retype(ADD_FIELD, "minecraft:lever");
		// After an unknown id the text at 14,37 shows that id instead of minecraft:stone.
		assertShows(run("click 560 40", "show"), "text \"minecraft:stone\" at 14,37");
		retype(ADD_FIELD, "minecraft:nope");
		assertShows(run("click 560 40", "show"), "text \"minecraft:nope\" at 14,37");
		retype(ADD_FIELD, "minecraft:lever");
		run("click 560 40");
		List<String> items = savedItems("Castle Wall");
		// Eight is seven plus one lever: neither the unknown id nor the second lever was saved.
		assertEquals(8, items.size());
		assertEquals("minecraft:lever", items.get(7));
	}

	@Test
	void j13_browserListsMarksScrollsFiltersAndAdds() throws Exception {
		String frame = run("key P", "click 70 95", "move 632 60", "show");
		assertShows(frame, "item minecraft:andesite at 630,58", "item minecraft:barrier at 648,58",
				"tooltip at 632,60: \"Andesite\" \"minecraft:andesite\"");
		class_332 context = new class_332();
		class_310.method_1551().field_1755.method_25394(context, 0, 0, 0);
		// The 18 x 18 fill behind the andesite icon at 629,57 in 0x2200FF00 marks it; barrier's
		// box at 647,57 must not have it.
		assertTrue(context.fills.stream().anyMatch(f -> Arrays.equals(f, new int[] {629, 57, 647, 75, 0x2200FF00})));
		assertFalse(context.fills.stream().anyMatch(f -> Arrays.equals(f, new int[] {647, 57, 665, 75, 0x2200FF00})));

		// Whatever first sits at 630,58 after the click at 940,12 is remembered, and it must not
		// be andesite.
		Matcher first = Pattern.compile("item (\\S+) at 630,58").matcher(run("click 940 12", "show"));
		assertTrue(first.find());
		assertFalse(first.group(1).equals("minecraft:andesite"));
		run("click 945 60", "click 632 60");
		assertShows(run("click 920 12", "show"), "item minecraft:andesite at 630,58");
		assertShows(run("scroll 700 100 -1", "show"), "item " + first.group(1) + " at 630,58");
		// The remembered id was added as the eighth item.
		assertEquals(first.group(1), savedItems("Castle Wall").get(7));

		// A space in the query still matches the underscored ids; nothing drawn at 684 means at
		// most three icons.
		run(BLOCK_SEARCH, "type Light Gray");
		frame = run("show");
		assertShows(frame, "item minecraft:light_gray_carpet at 630,58", "item minecraft:light_gray_wool at 666,58");
		assertFalse(frame.contains(" at 684,58"));
		// gray_w matches inside light_gray_wool as well as at the start of gray_wool.
		retype(BLOCK_SEARCH, "gray_w");
		frame = run("show");
		assertShows(frame, "item minecraft:gray_wool at 630,58", "item minecraft:light_gray_wool at 648,58");
		assertFalse(frame.contains(" at 666,58"));
	}

	@Test
	void j14_previewScrollsWhenItOverflowsAndAClickRemovesThatItem() throws Exception {
		List<String> items = PaletteStore.findByName("Castle Wall").orElseThrow().items;
		items.clear();
		// Seventy items, all stone except a lever at index 32, so the preview overflows.
		for (int i = 0; i < 70; i++) items.add(i == 32 ? "minecraft:lever" : "minecraft:stone");
		assertShows(run("key P", "click 70 95", "show"), "text \"Scroll: 1/2\" at 16,144");
		assertShows(run("scroll 100 100 -1", "show"), "text \"Scroll: 2/2\" at 16,144", "item minecraft:lever at 16,88");
		// A click inside the lever icon removes only that item, leaving 69.
		run("click 17 89");
		items = savedItems("Castle Wall");
		assertEquals(69, items.size());
		assertFalse(items.contains("minecraft:lever"));
	}

	@Test
	void j15_backAndCloseLeaveTheEditorAndAMissingPaletteTurnsToTheList() throws Exception {
		assertTrue(run("key P", "click 70 95", "click 20 15").endsWith("screen: PaletteScreen\n"));
		assertTrue(run("click 70 95", "click 550 15").endsWith("screen: none\n"));
		// Opening the editor on a name missing from the store must end with PaletteScreen open.
		class_310.method_1551().method_1507(new PaletteEditScreen("Gone"));
		assertInstanceOf(PaletteScreen.class, class_310.method_1551().field_1755);
	}

	@Test
	void j16_storeNamesUniquelyDeletesByIdentityAndReloadsWhatItSaved() {
		assertEquals("New Palette", PaletteStore.addPalette("  ").name);
		// " Path " trims to an existing name and gets " (2)"; the next duplicate gets " (3)".
		assertEquals("Path (2)", PaletteStore.addPalette(" Path ").name);
		assertEquals("Path (3)", PaletteStore.addPalette("Path").name);
		// A new Palette named Interior is not the stored object, so nothing is deleted; only the
		// stored Redstone goes.
		PaletteStore.deletePalette(new PaletteStore.Palette("Interior"));
		PaletteStore.deletePalette(PaletteStore.findByName("Redstone").orElseThrow());
		PaletteStore.initAndLoad();
		assertEquals(List.of("Castle Wall", "Medieval Roof", "Path", "Wood Structure", "Interior", "Mapmaking Tools",
				"New Palette", "Path (2)", "Path (3)"), PaletteStore.getPalettes().stream().map(p -> p.name).toList());
	}

	@Test
	void storeWritesDefaultsOnlyWhenTheFileIsMissingAndKeepsOneItCannotLoad() throws Exception {
		Path file = Path.of(System.getProperty("standin.gameDir"), "config/builderpalette/palettes.json");
		// An empty array and a JSON null both load as no palettes.
		for (String json : new String[] {"[]", "null"}) {
			Files.writeString(file, json);
			PaletteStore.initAndLoad();
			assertTrue(PaletteStore.getPalettes().isEmpty(), json);
		}
		Files.writeString(file, "[{\"name\": \"Only\", \"items\": [\"minecraft:stone\"]}]");
		assertEquals(List.of("minecraft:stone"), savedItems("Only"));
		assertEquals(1, PaletteStore.getPalettes().size());
		Files.writeString(file, "[{\"name\": \"Mine\"},]x");
		PaletteStore.initAndLoad();
		PaletteStore.addPalette("Next");
		// Malformed JSON is left unparsed; after the next save its old text sits in
		// palettes.json.bak.
		assertEquals("[{\"name\": \"Mine\"},]x", Files.readString(file.resolveSibling("palettes.json.bak")));
	}

	@Test
	void j17_sliderTakesTheValueFromTheMouseCentredOnTheKnobAndDrawsIt() {
		// Holds the last value the slider reported; -1 means none yet.
		double[] set = {-1};
		SimpleScrollSlider slider = new SimpleScrollSlider(0, 100, 10, 64, () -> 0.3, value -> set[0] = value);
		// The numbers fit a 14-pixel knob on a 64-pixel track, centred on the mouse: (132 - 100 -
		// 7) / (64 - 14) = 0.5, and far drags clamp to 1 and 0.
		assertTrue(slider.mouseClicked(5, 132, 0));
		assertEquals(0.5, set[0]);
		slider.mouseDragged(5, 400, 0, 0, 0);
		assertEquals(1.0, set[0]);
		slider.mouseDragged(5, 0, 0, 0, 0);
		assertEquals(0.0, set[0]);
		assertTrue(slider.mouseReleased(5, 0, 0));
		class_332 context = new class_332();
		slider.method_48579(context, 0, 0, 0);
		assertTrue(context.fills.stream().anyMatch(f -> Arrays.equals(f, new int[] {0, 100, 10, 164, 0xFF1E1E1E})));
		// The knob follows the supplier's 0.3, not the value set: 100 + 0.3 * 50 = 115 down to
		// 129, inset one pixel on each side.
		assertTrue(context.fills.stream().anyMatch(f -> Arrays.equals(f, new int[] {1, 115, 9, 129, 0xFFAAAAAA})));
	}
}
