/*
 * Client screen that lists the stored palettes as a scrolling three-column grid of cards, each
 * with the palette name, its item count, one row of item icons and Give, Edit and Del buttons.
 * Init picks a selected palette, adds the bottom-bar and top-bar widgets, then builds the filtered
 * list from the search text. Every render redraws the visible cards and refills entryRects, and
 * the click handler tests against those rects, so a click acts on the layout of the last frame.
 * Scrolling counts whole rows and is clamped by getMaxListScrollRow, which repeats the render
 * pass's list-area arithmetic. Creating and deleting change PaletteStore's shared list directly.
 */
package dev.lantaria.builderpalette.client;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class PaletteScreen extends class_437 {
	// ── Layout ────────────────────────────────────────────────────────────────
	private static final int PAD       = 10;
	private static final int GAP       = 10;
	private static final int BOTTOM_BAR_H = 26;
	private static final String DISCORD_URL = "https://chat.example/invite";

        // Card layout
        private static final int LIST_COLS = 3;
	/**
	 * ENTRY_PAD insets the icons and buttons from a card's left edge, and the item count is
	 * right-aligned the same distance from its right edge.
	 */
	private static final int ENTRY_PAD = 6;
	private static final int CELL      = 18; // 16px icon + 2px padding
	private static final int CARD_H    = 74; // name + icon row + buttons + padding
	private static final int BTN_H     = 14;
	private static final int BTN_W     = 44;
	private static final int BTN_GAP   = 4;

	/**
	 * Height of the panel above the bottom bar, set at the start of each init from the screen
	 * height; every list-area calculation reads it, so it must be set before rebuildFiltered runs.
	 */
	private int mainH;

	// State
	private final String selectedName;
	/**
	 * Chosen in init by selectedName or else the first palette, then kept inside the filtered list
	 * by rebuildFiltered.
	 */
	private PaletteStore.Palette selected;

	// Top bar
	private class_4185 newBtn;
	private class_4185 closeBtn;
	private class_342 paletteSearchField;
	private class_4185 upBtn;
	private class_4185 downBtn;
        
	// Filtered palette list
	private List<PaletteStore.Palette> filtered = new ArrayList<>();

	// Grid scroll
	private int listScrollRow = 0; // rows scrolled
	/**
	 * Recomputed at the start of each grid render from the list height.
	 */
	private int visibleListRows = 6;

	// Tooltip deferral
	private List<class_2561> pendingTooltipLines = null;
	/**
	 * A hovered icon stores its tooltip here while the cards are drawn; render draws it after the
	 * whole grid, so later cards cannot cover it.
	 */
	private int pendingTooltipX = 0, pendingTooltipY = 0;

	// ── Hit rects ─────────────────────────────────────────────────────────────
@Environment(EnvType.CLIENT)
private static final class EntryRect {
    /**
     * Screen bounds of one card as drawn in the last frame, plus the left edge of each of its
     * three buttons, which all share btnY and the BTN_W by BTN_H size.
     */
    final PaletteStore.Palette palette;
    final int x,y,w,h;
    final int giveX, editX, delX, btnY;

    EntryRect(PaletteStore.Palette p, int x,int y,int w,int h, int giveX,int editX,int delX,int btnY) {
        this.palette=p; this.x=x; this.y=y; this.w=w; this.h=h;
        this.giveX=giveX; this.editX=editX; this.delX=delX; this.btnY=btnY;
    }

    /**
     * Half-open bounds: the left and top edges count as inside, the right and bottom edges do not.
     */
    boolean contains(double mx,double my){ return mx>=x && mx<x+w && my>=y && my<y+h; }
    boolean give(double mx,double my){ return mx>=giveX && mx<giveX+BTN_W && my>=btnY && my<btnY+BTN_H; }
    boolean edit(double mx,double my){ return mx>=editX && mx<editX+BTN_W && my>=btnY && my<btnY+BTN_H; }
    boolean delete(double mx,double my){ return mx>=delX && mx<delX+BTN_W && my>=btnY && my<btnY+BTN_H; }
}	private final List<EntryRect> entryRects = new ArrayList<>();

	// ── Constructors ──────────────────────────────────────────────────────────
	public PaletteScreen() { this(null); }

	/**
	 * selectedName may be null; init then falls back to the first palette.
	 */
	public PaletteScreen(String selectedName) {
		super(class_2561.method_43470("BuilderPalette"));
		this.selectedName = selectedName;
	}

	// ── Screen init ───────────────────────────────────────────────────────────
	@Override
	protected void method_25426() {
		mainH = this.field_22790 - BOTTOM_BAR_H;

		List<PaletteStore.Palette> palettes = PaletteStore.getPalettes();
		selected = null;
		// Matching is exact and case-sensitive; with no match or a null name the first palette is
		// used, and with an empty store selected stays null.
		if (this.selectedName != null) {
			for (PaletteStore.Palette p : palettes) {
				if (p != null && p.name != null && p.name.equals(this.selectedName)) { selected = p; break; }
			}
		}
		if (selected == null && !palettes.isEmpty()) selected = palettes.get(0);

		// rebuildFiltered runs last because it reads the search field that initTopBarRow creates;
		// called earlier it would see a null field and filter with an empty query.
		initBottomBar();
		initTopBarRow();
		rebuildFiltered();
	}

	private void initTopBarRow() {
		int y = PAD;
		int x = PAD;

		int newW = 70;
		// New creates a uniquely named palette, saves it and opens the editor on it; if creation
		// throws, createNewPalette returns null and this screen stays open.
		this.newBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("New"), b -> {
			PaletteStore.Palette created = createNewPalette();
			if (created != null && this.field_22787 != null) this.field_22787.method_1507(new PaletteEditScreen(created.name));
		}).method_46434(x, y, newW, 18).method_46431());

		x += newW + 6;

                // The search field starts at x = 10 + 70 + 6 = 86 and is 240 wide, so the up arrow
                // lands at 86 + 244 = 330 and the down arrow at 330 + 20 = 350.
                this.paletteSearchField = new class_342(this.field_22793, x, y, 240, 18, class_2561.method_43470("Search"));
		this.paletteSearchField.method_47404(class_2561.method_43470("Search palettes..."));
		this.method_37063(this.paletteSearchField);
		// Each edit resets to the first row before refiltering, so the view never starts past the
		// end of a shorter result list.
		this.paletteSearchField.method_1863(s -> { listScrollRow = 0; rebuildFiltered(); });

		x += 240 + 4;

		int arrowW = 18;
		// Up stops at row 0; down stops at getMaxListScrollRow, which is recomputed on each press
		// from the current filtered size.
		this.upBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("▲"), b -> listScrollRow = Math.max(0, listScrollRow - 1))
			.method_46434(x, y, arrowW, 18).method_46431());
		x += arrowW + 2;
		this.downBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("▼"), b -> listScrollRow = Math.min(getMaxListScrollRow(), listScrollRow + 1))
			.method_46434(x, y, arrowW, 18).method_46431());
	// Close is aligned to the right edge: x = width - 10 - 80.
	this.closeBtn = this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
			.method_46434(this.field_22789 - PAD - 80, y, 80, 18).method_46431());
	}

	private void initBottomBar() {
		// The bar covers the last BOTTOM_BAR_H pixels of the screen, and the button sits 4 pixels
		// below its top.
		int barY = this.field_22790 - BOTTOM_BAR_H;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Discord"), b -> openDiscordLink())
			.method_46434(PAD, barY + 4, 90, 18)
			.method_46436(class_7919.method_47407(class_2561.method_43470("Join the Discord for support, updates, and other mods.").method_27692(class_124.field_1080)))
			.method_46431());
	}

	/**
	 * Shows a confirmation screen first; the link opens only if the player confirms, and either
	 * answer returns to this same screen instance. Nothing happens without a client.
	 */
	private void openDiscordLink() {
		if (this.field_22787 == null) return;
		this.field_22787.method_1507(new class_407(open -> {
			if (open) { class_156.method_668().method_670(DISCORD_URL); }
			this.field_22787.method_1507(this);
		}, DISCORD_URL, true));
	}

        /**
         * Rebuilds the list in store order using a case-insensitive substring match on the trimmed
         * query, skipping null palettes and null names; an empty query keeps every named palette.
         * For example, " Roof " becomes "roof" and matches "Medieval Roof".
         */
        private void rebuildFiltered() {
		String q = (this.paletteSearchField == null)
				? ""
				: this.paletteSearchField.method_1882().trim().toLowerCase();

		this.filtered = new ArrayList<>();
		for (PaletteStore.Palette p : PaletteStore.getPalettes()) {
			if (p == null || p.name == null) continue;
			if (q.isEmpty() || p.name.toLowerCase().contains(q)) {
				this.filtered.add(p);
			}
		}

		// Keep selection valid
		if (selected != null && !filtered.contains(selected)) {
			// A selection the filter hides moves to the first match, or to null when nothing
			// matches; a selection that is already null stays null.
			selected = filtered.isEmpty() ? null : filtered.get(0);
		}

		// Clamped after the list shrinks, such as after a delete or a narrower search.
		listScrollRow = Math.min(listScrollRow, getMaxListScrollRow());
	}

        private int getMaxListScrollRow() {
		// Rows round up: 7 palettes in 3 columns make 3 rows.
		int totalRows = (int) Math.ceil(filtered.size() / (double) LIST_COLS);
		int listTop = PAD + 18 + 6; // keep in sync with rendering
		int listBottom = mainH - PAD;
		int h = Math.max(80, listBottom - listTop);
		// Fitting rows adds one GAP to the height, as the render pass does. With h = 250, (250 +
		// 10) / 84 = 3 rows, so 7 palettes give a maximum scroll of 0 and 10 palettes (4 rows)
		// give 1.
		int approxVisible = Math.max(1, (h + GAP) / (CARD_H + GAP));
		return Math.max(0, totalRows - approxVisible);
	}

	// ── Input ─────────────────────────────────────────────────────────────────

	@Override
	public boolean method_25402(class_11909 input, boolean doubled) {
		double mx = input.comp_4798(), my = input.comp_4799();

		// Tests the cards recorded by the last render. Any click inside a card is consumed even
		// when it misses the buttons, and only clicks outside every card reach the widgets through
		// super.
		for (EntryRect r : entryRects) {
			if (!r.contains(mx, my)) continue;

			// Give
			if (mx >= r.giveX && mx < r.giveX + BTN_W && my >= r.btnY && my < r.btnY + BTN_H) {
				PaletteWidgets.givePaletteItemsCreative(r.palette);
				return true;
			}
			// Edit
			if (mx >= r.editX && mx < r.editX + BTN_W && my >= r.btnY && my < r.btnY + BTN_H) {
				// The editor is opened by the palette's name, not by the object itself.
				if (this.field_22787 != null) this.field_22787.method_1507(new PaletteEditScreen(r.palette.name));
				return true;
			}
			// Delete
			if (mx >= r.delX && mx < r.delX + BTN_W && my >= r.btnY && my < r.btnY + BTN_H) {
				// Removes and saves immediately, with no confirmation, then refilters. The return
				// stops the loop, and the stale entryRects are replaced on the next render.
				PaletteStore.deletePalette(r.palette);
				rebuildFiltered();
				return true;
			}
			// Other clicks on the card are consumed
			return true;
		}

		return super.method_25402(input, doubled);
	}

        @Override
        public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Vertical scrolling takes priority, and horizontal is used only when vertical is zero.
		// Each event moves exactly one row whatever the amount, with positive amounts moving up.
		double amount = verticalAmount != 0 ? verticalAmount : horizontalAmount;
		// Scroll list if mouse is inside
		int contentLeft = PAD;
		int contentW = this.field_22789 - PAD * 2;
		int listTop = PAD + 18 + 6;
		int listBottom = mainH - PAD;
		int listH = Math.max(80, listBottom - listTop);

		// Only events inside the list area are consumed; all others go to super.
		if (mouseX >= contentLeft && mouseX < contentLeft + contentW && mouseY >= listTop && mouseY < listTop + listH) {
			if (amount > 0) listScrollRow = Math.max(0, listScrollRow - 1);
			else if (amount < 0) listScrollRow = Math.min(getMaxListScrollRow(), listScrollRow + 1);
			return true;
		}

		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        @Override
        public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		// Cleared every frame so a tooltip appears only while an icon is hovered in the current
		// frame.
		pendingTooltipLines = null;

		// overlay
		ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);
		ctx.method_25294(0, 0, this.field_22789, mainH, 0xCC000000);
		drawRectBorder(ctx, 0, 0, this.field_22789, mainH, 0xFF3A3A3A);

		int barY = this.field_22790 - BOTTOM_BAR_H;
		ctx.method_25294(0, barY, this.field_22789, this.field_22790, 0xDD0A0A0A);
		drawRectBorder(ctx, 0, barY, this.field_22789, BOTTOM_BAR_H, 0xFF2F2F2F);

		super.method_25394(ctx, mouseX, mouseY, delta);

			// Header
			ctx.method_27535(this.field_22793, class_2561.method_43470("BuilderPalette"), PAD, PAD + 22, 0xFFFFFFFF);

			int contentLeft = PAD;
			int contentW = this.field_22789 - PAD * 2;
			// Same list area as getMaxListScrollRow and the scroll handler: the top is at 10 + 18
			// + 6 = 34 and the bottom is 10 pixels above the bar, with a height of at least 80.
			int listTop = PAD + 18 + 6;
			int listBottom = mainH - PAD;
			int listH = Math.max(80, listBottom - listTop);

			renderPaletteGrid(ctx, contentLeft, listTop, contentW, listH, mouseX, mouseY);

		// Drawn after the grid has released its scissor, so the tooltip is not clipped to the list
		// area.
		if (pendingTooltipLines != null) {
			ctx.method_51434(this.field_22793, pendingTooltipLines, pendingTooltipX, pendingTooltipY);
		}
	}

        // ── Grid ──────────────────────────────────────────────────────────────────

        private void renderPaletteGrid(class_332 ctx, int x, int y, int w, int h, int mouseX, int mouseY) {
		// Cleared first so clicks see only the cards drawn this frame; cards scrolled out of view
		// are never added.
		entryRects.clear();

                // fixed column count
                int cols = LIST_COLS;
                visibleListRows = Math.max(1, (h + GAP) / (CARD_H + GAP));

                int totalGap = GAP * (cols - 1);
                // Columns are at least 110 wide, so on a narrow screen the grid extends past w and
                // the scissor cuts off the overflow. For example, w = 400 gives (400 - 20) / 3 =
                // 126.
                int colW = Math.max(110, (w - totalGap) / cols);

		// The range covers whole rows: at scroll row 2 with 3 visible rows, indices 6 to 14 are
		// drawn, capped at the list size.
		int startIndex = listScrollRow * cols;
		int maxVisible = visibleListRows * cols;
		int endIndex = Math.min(filtered.size(), startIndex + maxVisible);

		// Clips to the list area so a partly visible last row is cut off instead of drawing over
		// the bottom bar.
		ctx.method_44379(x, y, x + w, y + h);

		int yy = y;
		for (int row = 0; row < visibleListRows; row++) {
			for (int col = 0; col < cols; col++) {
				int idx = startIndex + row * cols + col;
				if (idx >= endIndex) continue;
                                int xx = x + col * (colW + GAP);
                                drawPaletteCard(ctx, filtered.get(idx), xx, yy, colW, CARD_H, mouseX, mouseY);
			}
			yy += CARD_H + GAP;
		}

		ctx.method_44380();
	}

	private void drawPaletteCard(class_332 ctx, PaletteStore.Palette p, int x, int y, int w, int h, int mouseX, int mouseY) {
		boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
		int bg = hover ? 0x1AFFFFFF : 0x14000000;
		int border = hover ? 0xFF4A4A4A : 0xFF2F2F2F;

		ctx.method_25294(x, y, x + w, y + h, bg);
		drawRectBorder(ctx, x, y, w, h, border);

		// Header row
		int headerH = BTN_H + 4;
		ctx.method_25294(x + 1, y + 1, x + w - 1, y + 1 + headerH, 0x14000000);

		// A null or blank name is shown as Unnamed, and a null item list counts as 0.
		String name = (p.name == null || p.name.isBlank()) ? "Unnamed" : p.name;
		String count = "(" + (p.items == null ? 0 : p.items.size()) + ")";
		int nameY = y + 5;
		ctx.method_51439(this.field_22793, class_2561.method_43470(name), x + PAD - 4, nameY, 0xFFFFFFFF, false);
		int countW = this.field_22793.method_1727(count);
		ctx.method_51439(this.field_22793, class_2561.method_43470(count), x + w - ENTRY_PAD - countW, nameY, 0xFFAAAAAA, false);

		// Divider
		int dividerY = y + 22;
		ctx.method_25294(x + 4, dividerY, x + w - 4, dividerY + 1, 0x22FFFFFF);

		// Icons
		int py = y + 26;
		int innerW = w - ENTRY_PAD * 2;
		// Icons fill a single row of 18-pixel cells inside the padding. A width of 126 gives (126
		// - 12) / 18 = 6 icons, and any further items are not shown.
		int cols = Math.max(1, innerW / CELL);
		int itemsCount = p.items == null ? 0 : p.items.size();
		int visibleIcons = Math.min(cols, itemsCount);
		int px = x + ENTRY_PAD;
		for (int i = 0; i < visibleIcons; i++) {
			class_1799 st = stackFromId(p.items.get(i));
			// Unparsable or unregistered ids come back empty and are skipped; because cx is based
			// on i, they leave a gap in their cell.
			if (st.method_7960()) continue;
			int cx = px + i * CELL;
			int cy = py;
			boolean iconHover = mouseX >= cx && mouseX < cx + 16 && mouseY >= cy && mouseY < cy + 16;
			if (iconHover) ctx.method_25294(cx - 1, cy - 1, cx + 17, cy + 17, 0x2200FFFF);
			ctx.method_51427(st, cx, cy);
			drawRectBorder(ctx, cx - 1, cy - 1, CELL, CELL, 0xFF2F2F2F);
			// The last hovered icon drawn in a frame sets the tooltip: the item's name, then its
			// registry id in grey.
			if (iconHover) {
				class_2960 id = class_7923.field_41178.method_10221(st.method_7909());
				pendingTooltipLines = List.of(
						st.method_7964(),
						class_2561.method_43470(id.toString()).method_27694(s -> s.method_36139(0xAAAAAA))
				);
				pendingTooltipX = mouseX;
				pendingTooltipY = mouseY;
			}
		}

		// Buttons at bottom
		int btnY = y + h - BTN_H - 6;
		int giveX = x + ENTRY_PAD;
		int editX = giveX + BTN_W + BTN_GAP;
		int delX = editX + BTN_W + BTN_GAP;

		boolean giveHover = mouseX >= giveX && mouseX < giveX + BTN_W && mouseY >= btnY && mouseY < btnY + BTN_H;
		boolean editHover = mouseX >= editX && mouseX < editX + BTN_W && mouseY >= btnY && mouseY < btnY + BTN_H;
		boolean delHover = mouseX >= delX && mouseX < delX + BTN_W && mouseY >= btnY && mouseY < btnY + BTN_H;

		drawSmallButton(ctx, giveX, btnY, BTN_W, BTN_H, "Give", giveHover, 0x2200FFFF);
		drawSmallButton(ctx, editX, btnY, BTN_W, BTN_H, "Edit", editHover, 0x22AAAAFF);
		drawSmallButton(ctx, delX, btnY, BTN_W, BTN_H, "Del", delHover, 0x22FF5555);

		// Recorded with the same coordinates that were just drawn, which the click handler later
		// tests.
		entryRects.add(new EntryRect(p, x, y, w, h, giveX, editX, delX, btnY));
	}

	private void drawSmallButton(class_332 ctx, int x, int y, int w, int h, String label, boolean hover, int tint) {
		// The tint is added to the base colour as a plain int, so the alpha bytes add up:
		// 0x22000000 + 0x2200FFFF = 0x4400FFFF.
		int bg = hover ? (0x22000000 + tint) : 0x22000000;
		ctx.method_25294(x, y, x + w, y + h, bg);
		drawRectBorder(ctx, x, y, w, h, 0xFF2F2F2F);
		int tw = this.field_22793.method_1727(label);
		int tx = x + (w - tw) / 2;
		int ty = y + 3;
		ctx.method_51439(this.field_22793, class_2561.method_43470(label), tx, ty, 0xFFFFFFFF, false);
	}

	/**
	 * Draws four 1-pixel edges inside the rectangle; each corner pixel is drawn twice.
	 */
	private static void drawRectBorder(class_332 ctx, int x, int y, int w, int h, int color) {
		ctx.method_25294(x, y, x + w, y + 1, color);
		ctx.method_25294(x, y + h - 1, x + w, y + h, color);
		ctx.method_25294(x, y, x + 1, y + h, color);
		ctx.method_25294(x + w - 1, y, x + w, y + h, color);
	}

        @Override
        public boolean method_25421() { return false; }

        /**
         * Closing clears the current screen instead of returning to a previous one.
         */
        @Override
        public void method_25419() {
		if (this.field_22787 != null) this.field_22787.method_1507(null);
	}

        // ── Creation helpers ─────────────────────────────────────────────────

	private PaletteStore.Palette createNewPalette() {
		// Adds directly to the store's shared list, then saves, selects and refilters; any
		// throwable, including one from reflection, is swallowed and reported as null.
		try {
			String base = "New Palette";
			String name = makeUniqueName(base);
			PaletteStore.Palette p = instantiatePalette(name);
			PaletteStore.getPalettes().add(p);
			PaletteStore.save();
			selected = p;
			rebuildFiltered();
			return p;
		} catch (Throwable t) {
			return null;
		}
	}

	private String makeUniqueName(String base) {
		List<PaletteStore.Palette> ps = PaletteStore.getPalettes();
		// Comparison ignores case, and numbering starts at 2: "New Palette", then "New Palette 2",
		// "New Palette 3".
		int n = 1;
		String candidate = base;
		while (containsName(ps, candidate)) candidate = base + " " + (++n);
		return candidate;
	}

	private boolean containsName(List<PaletteStore.Palette> ps, String name) {
		for (PaletteStore.Palette p : ps) {
			if (p != null && p.name != null && p.name.equalsIgnoreCase(name)) return true;
		}
		return false;
	}

        /**
         * Tries a (String, List) constructor, then (String), then the no-arg one, and makes sure
         * items is non-null in the last two cases. With the Palette class shown, the first lookup
         * throws NoSuchMethodException and the (String) constructor is used.
         */
        private PaletteStore.Palette instantiatePalette(String name) throws Exception {
		try {
			Constructor<PaletteStore.Palette> c = PaletteStore.Palette.class.getDeclaredConstructor(String.class, List.class);
			c.setAccessible(true);
                        return c.newInstance(name, new ArrayList<String>());
                } catch (NoSuchMethodException e) {
                        try {
                                Constructor<PaletteStore.Palette> c = PaletteStore.Palette.class.getDeclaredConstructor(String.class);
                                c.setAccessible(true);
                                PaletteStore.Palette p = c.newInstance(name);
                                if (p.items == null) p.items = new ArrayList<String>();
                                return p;
                        } catch (NoSuchMethodException e2) {
                                Constructor<PaletteStore.Palette> c = PaletteStore.Palette.class.getDeclaredConstructor();
                                c.setAccessible(true);
                                PaletteStore.Palette p = c.newInstance();
                                p.name = name;
                                if (p.items == null) p.items = new ArrayList<String>();
                                return p;
                        }
                }
        }

        /**
         * Returns the empty stack when the id does not parse, is not registered, or the lookup
         * throws; the registration check keeps unknown ids from producing a stack.
         */
        private static class_1799 stackFromId(String raw) {
                try {
                        class_2960 id = class_2960.method_12829(raw);
                        if (id == null) return class_1799.field_8037;

                        if (!class_7923.field_41178.method_10250(id)) return class_1799.field_8037;

                        return new class_1799(class_7923.field_41178.method_63535(id));
		} catch (Exception ignored) {
			return class_1799.field_8037;
		}
	}
}
