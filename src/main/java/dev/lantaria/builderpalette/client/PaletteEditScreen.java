/*
 * Screen for editing one saved palette, found by name in PaletteStore. The left area shows the
 * palette's item ids as a scrollable icon grid, and a right panel BLOCK_W pixels wide holds a
 * search field, two arrow buttons and a BlockBrowserPanel. Items are added from the browser or
 * from a typed id, and removed by clicking their grid cell; each change calls PaletteStore.save()
 * and then recalcPreviewScroll(). The grid geometry is recomputed in the same way in
 * renderPreview, recalcPreviewScroll, isOverPreview and previewIndexAt, so all four must change
 * together.
 */
package dev.lantaria.builderpalette.client;

import dev.lantaria.builderpalette.client.ui.BlockBrowserPanel;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class PaletteEditScreen extends class_437 {

	private static final int PAD = 10;
	private static final int GAP = 12;

	private static final int BOTTOM_BAR_H = 26;

	/**
	 * An 18 px cell holds a 16 px icon plus the 1 px border drawn around it on each side.
	 */
	private static final int CELL = 18;
	private static final int PREVIEW_PAD = 6;

	/**
	 * Fixed width of the right-hand block panel; everything left of mainW - BLOCK_W is the palette
	 * area.
	 */
	private static final int BLOCK_W = 340;

	private int mainW, mainH; // client area minus bottom bar

	private String selectedName;
	private PaletteStore.Palette selected;

	/**
	 * Index of the first grid row drawn; recalcPreviewScroll clamps it to 0..previewMaxScrollRow.
	 */
	private int previewScrollRow = 0;
	private int previewMaxScrollRow = 0;

	private class_342 renameField;
	private class_342 addItemIdField;

	private class_342 blockSearchField;
	private BlockBrowserPanel blockBrowser;

	// Hover tooltip drawn at end
	private List<class_2561> pendingTooltipLines = null;
	/**
	 * Set by renderPreview when an icon is hovered, and drawn at the end of method_25394 in the
	 * same frame.
	 */
	private int pendingTooltipX = 0;
	private int pendingTooltipY = 0;

	public PaletteEditScreen(String selectedName) {
		super(class_2561.method_43470("Edit Palette"));
		this.selectedName = selectedName;
	}

	@Override
	protected void method_25426() {
		mainW = this.field_22789;
		mainH = this.field_22790 - BOTTOM_BAR_H;

		// The palette is looked up again by selectedName each time this runs. If no palette
		// matches, the screen is swapped for PaletteScreen(null) and no widgets are added.
		selected = null;
		for (PaletteStore.Palette p : PaletteStore.getPalettes()) {
			if (p != null && p.name != null && p.name.equals(selectedName)) {
				selected = p;
				break;
			}
		}
		if (selected == null) {
			if (this.field_22787 != null) this.field_22787.method_1507(new PaletteScreen(null));
			return;
		}

		int usableMainW = mainW - BLOCK_W;

		int leftX = PAD;
		int topY = PAD;
		int btnH = 18;

		// Back
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
			if (this.field_22787 != null) this.field_22787.method_1507(new PaletteScreen(selected.name));
		}).method_46434(leftX, topY, 70, btnH).method_46431());

		// Top row: RenameField + Rename + Close
		int renameX = leftX + 70 + 8;

		// Width for rename field: stop right before "Close" with 10px from right edge
		int closeW = 80;
		int closeGap = 10;
		// At width 854: usableMainW = 514, renameX = 88, and renameW = max(180, 416 - 84 - 80 -
		// 12) = 240. This puts Rename at 334–418 and Close at 424–504.
		int renameW = Math.max(180, (usableMainW - renameX - closeGap) - 84 - closeW - 6 - 6); // leaves room for Rename + Close

		renameField = new class_342(this.field_22793, renameX, topY, renameW, btnH, class_2561.method_43470("Palette name"));
		renameField.method_1852(selected.name);
		this.method_37063(renameField);

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), b ->
				renamePalette(renameField.method_1882())
		).method_46434(renameX + renameW + 6, topY, 84, btnH).method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
				.method_46434(usableMainW - closeGap - closeW, topY, closeW, btnH).method_46431());

		renameField.method_1863(s -> {});

		// Second row: AddItemIdField + AddId
		int addRowY = topY + 22;
		int addBtnW = 70;
		// At usableMainW 514 this gives max(160, 514 - 20 - 70 - 6) = 418, with AddId starting at
		// 434.
		int addFieldW = Math.max(160, usableMainW - PAD * 2 - addBtnW - 6);

		addItemIdField = new class_342(this.field_22793, leftX, addRowY, addFieldW, btnH, class_2561.method_43470("Item id"));
		addItemIdField.method_47404(class_2561.method_43470("minecraft:stone"));
		this.method_37063(addItemIdField);

		this.method_37063(class_4185.method_46430(class_2561.method_43470("AddId"), b -> addIdFromField())
				.method_46434(leftX + addFieldW + 6, addRowY, addBtnW, btnH).method_46431());

		initBlockPanel(usableMainW);

		recalcPreviewScroll();
	}

	private void addIdFromField() {
		if (selected == null) return;
		String id = addItemIdField.method_1882().trim();
		if (id.isEmpty()) return;

		if (isValidItemId(id)) {
			// An id already in the palette is not added twice, but the field is still cleared. An
			// invalid id leaves the text in place for correction.
			if (!selected.items.contains(id)) {
				selected.items.add(id);
				PaletteStore.save();
				recalcPreviewScroll();
			}
			addItemIdField.method_1852("");
		}
	}

	private void renamePalette(String newName) {
		if (selected == null) return;
		if (newName == null) {
			renameField.method_1852(selected.name);
			return;
		}

		newName = newName.trim();
		if (newName.isEmpty()) {
			renameField.method_1852(selected.name); // revert if empty
			return;
		}

		// block duplicates case-insensitively (unless unchanged)
		if (!newName.equalsIgnoreCase(selected.name)) {
			for (PaletteStore.Palette p : PaletteStore.getPalettes()) {
				if (p != null && p.name != null && p != selected && p.name.equalsIgnoreCase(newName)) {
					renameField.method_1852(selected.name); // revert
					return;
				}
			}
		}

		selected.name = newName;
		// selectedName is updated so the lookup in method_25426 finds the renamed palette when
		// that method runs again.
		selectedName = newName;
		PaletteStore.save();
	}

	private void initBlockPanel(int usableMainW) {
		int bx0 = usableMainW;
		int by0 = 0;

		int innerPad = 6;

		int usableW = BLOCK_W - innerPad * 2;
		int searchX = bx0 + innerPad;
		int searchY = by0 + innerPad;

		int arrowW = 18;
		int arrowGap = 2;
		// Two 18 px arrows and two 2 px gaps take 40 px. At BLOCK_W 340 the field is 328 - 40 =
		// 288 px wide.
		int fieldW = usableW - (arrowW * 2 + arrowGap * 2);

		blockSearchField = new class_342(this.field_22793, searchX, searchY, fieldW, 18, class_2561.method_43470("Search blocks"));
		blockSearchField.method_47404(class_2561.method_43470("stone / minecraft:stone"));
		this.method_37063(blockSearchField);

		int upX = searchX + fieldW + arrowGap;
		int downX = upX + arrowW + arrowGap;

		this.method_37063(class_4185.method_46430(class_2561.method_43470("▲"), b -> {
			if (blockBrowser != null) blockBrowser.scrollUp();
		}).method_46434(upX, searchY, arrowW, 18).method_46431());

		this.method_37063(class_4185.method_46430(class_2561.method_43470("▼"), b -> {
			if (blockBrowser != null) blockBrowser.scrollDown();
		}).method_46434(downX, searchY, arrowW, 18).method_46431());

		int listX = bx0 + innerPad;
		int listY = searchY + 22;
		int listW = usableW;
		// The list fills from 22 px below the search row down to innerPad above the bottom bar; at
		// mainH 454 that is 448 - 28 = 420 px.
		int listH = (by0 + mainH - innerPad) - listY;

		blockBrowser = new BlockBrowserPanel(
				listX, listY, listW, listH,
				this::addBlockToPalette,
				id -> (selected != null) && selected.items.contains(id.toString()),
				null
		);

		blockSearchField.method_1863(s -> {
			if (blockBrowser != null) blockBrowser.setFilter(s);
		});
	}

	private void addBlockToPalette(class_2960 id) {
		if (selected == null) return;
		String s = id.toString();
		if (!selected.items.contains(s)) {
			selected.items.add(s);
			PaletteStore.save();
			recalcPreviewScroll();
		}
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		double mx = click.comp_4798();
		double my = click.comp_4799();

		// The block browser gets the click first. Only when it does not consume it can a click on
		// a grid cell remove that item, here by list index.
		if (blockBrowser != null && blockBrowser.mouseClicked(mx, my, 0)) return true;

		int idx = previewIndexAt(mx, my);
		if (selected != null && idx >= 0 && idx < selected.items.size()) {
			selected.items.remove(idx);
			PaletteStore.save();
			recalcPreviewScroll();
			return true;
		}

		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		// Vertical scroll is used when non-zero, otherwise horizontal, so either kind of input
		// moves the lists.
		double amount = (verticalAmount != 0) ? verticalAmount : horizontalAmount;

		if (blockBrowser != null && blockBrowser.mouseScrolled(mouseX, mouseY, amount)) return true;

		if (isOverPreview(mouseX, mouseY) && previewMaxScrollRow > 0) {
			// A positive amount moves the grid one row toward the top, and a negative one moves it
			// one row down, both clamped.
			if (amount > 0) previewScrollRow = Math.max(0, previewScrollRow - 1);
			else if (amount < 0) previewScrollRow = Math.min(previewMaxScrollRow, previewScrollRow + 1);
			return true;
		}

		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
		// Cleared each frame so a tooltip from a hover in an earlier frame is not drawn again.
		pendingTooltipLines = null;

		// Dim entire screen
		ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);

		// Main dialog panel
		ctx.method_25294(0, 0, mainW, mainH, 0xCC000000);
		drawRectBorder(ctx, 0, 0, mainW, mainH, 0xFF3A3A3A);

		// Block browser panel background
		int usableMainW = mainW - BLOCK_W;
		ctx.method_25294(usableMainW, 0, mainW, mainH, 0xCC000000);
		drawRectBorder(ctx, usableMainW, 0, BLOCK_W, mainH, 0xFF3A3A3A);
		ctx.method_25294(usableMainW - 1, 0, usableMainW, mainH, 0xFF2A2A2A);

		// Bottom bar
		int barY = this.field_22790 - BOTTOM_BAR_H;
		ctx.method_25294(0, barY, this.field_22789, this.field_22790, 0xDD0A0A0A);
		drawRectBorder(ctx, 0, barY, this.field_22789, BOTTOM_BAR_H, 0xFF2F2F2F);

		// Panel backgrounds are filled before the call to super.method_25394 so the added widgets
		// draw on top of them. The grid and browser come after it.
		super.method_25394(ctx, mouseX, mouseY, delta);

		// Header label
		ctx.method_27535(this.field_22793, class_2561.method_43470("Editing: " + selected.name + "   (click preview item to remove)"),
				PAD, 56, 0xFFCCCCCC);

		renderPreview(ctx, mouseX, mouseY);

		if (blockBrowser != null) blockBrowser.render(ctx, mouseX, mouseY, delta);

		// Draw preview tooltip LAST (above everything)
		if (pendingTooltipLines != null) {
			ctx.method_51434(this.field_22793, pendingTooltipLines, pendingTooltipX, pendingTooltipY);
		}
	}

	private void renderPreview(class_332 ctx, int mouseX, int mouseY) {
		int usableMainW = mainW - BLOCK_W;

		int leftX = PAD;
		int rightX = usableMainW - PAD;
		int leftW = rightX - leftX;

		// Preview box sits below the "Items in palette" header
		int px = leftX + PREVIEW_PAD;
		int py = 88;
		int pw = leftW - PREVIEW_PAD * 2;

		int bottomButtonsY = mainH - PAD - 18;
		// At height 480: mainH = 454, bottomButtonsY = 426, ph = 330. With pw = 482 the grid has
		// 26 columns and 18 rows.
		int ph = (bottomButtonsY - 8) - py;

		// Too small a screen leaves no room for the grid, so nothing is drawn.
		if (pw <= 10 || ph <= 10) return;

		ctx.method_25294(px - 4, py - 4, px + pw + 4, py + ph + 4, 0x22000000);
		drawRectBorder(ctx, px - 4, py - 4, pw + 8, ph + 8, 0xFF2F2F2F);

		ctx.method_51439(this.field_22793, class_2561.method_43470("Items in palette"), px, py - 16, 0xFFFFFFFF, false);

		int cols = Math.max(1, pw / CELL);
		int rows = Math.max(1, ph / CELL);

		int startIndex = previewScrollRow * cols;
		int endIndex = Math.min(selected.items.size(), (previewScrollRow + rows) * cols);

		// The clip height is rows * CELL, which drops the leftover pixels of ph so a partial row
		// is never shown.
		ctx.method_44379(px, py, px + pw, py + rows * CELL);

		for (int i = startIndex; i < endIndex; i++) {
			class_1799 st = stackFromId(selected.items.get(i));
			// An id that no longer resolves to a stack draws nothing but keeps its cell, because
			// the position comes from i. Clicking that empty cell still removes the id.
			if (st.method_7960()) continue;

			int local = i - startIndex;
			int r = local / cols;
			int c = local % cols;

			int cx = px + c * CELL;
			int cy = py + r * CELL;

			// Hover uses the 16px item bounds
			boolean iconHover = mouseX >= cx && mouseX < cx + 16 && mouseY >= cy && mouseY < cy + 16;
			if (iconHover) {
				ctx.method_25294(cx - 1, cy - 1, cx + 17, cy + 17, 0x33FF5555);

				class_2960 id = class_7923.field_41178.method_10221(st.method_7909());
				pendingTooltipLines = List.of(
						st.method_7964(),
						class_2561.method_43470(id.toString()).method_27694((class_2583 s) -> s.method_36139(0xAAAAAA))
				);
				pendingTooltipX = mouseX;
				pendingTooltipY = mouseY;
			}

			ctx.method_51427(st, cx, cy);
			drawRectBorder(ctx, cx - 1, cy - 1, CELL, CELL, 0xFF2F2F2F);
		}

		ctx.method_44380();

		if (previewMaxScrollRow > 0) {
			ctx.method_27535(this.field_22793,
					class_2561.method_43470("Scroll: " + (previewScrollRow + 1) + "/" + (previewMaxScrollRow + 1)),
					px, py + ph + 6, 0xFFAAAAAA);
		}
	}

	private void recalcPreviewScroll() {
		int usableMainW = mainW - BLOCK_W;

		int leftX = PAD;
		int rightX = usableMainW - PAD;
		int leftW = rightX - leftX;

		int px = leftX + PREVIEW_PAD;
		int py = 88; // must match renderPreview
		int pw = leftW - PREVIEW_PAD * 2;

		int bottomButtonsY = mainH - PAD - 18;
		int ph = (bottomButtonsY - 8) - py;

		int cols = Math.max(1, pw / CELL);
		int rows = Math.max(1, ph / CELL);

		// With 500 items and 26 columns, totalRows = ceil(19.23) = 20 and the max scroll row is 20
		// - 18 = 2. With 30 items it is max(0, 2 - 18) = 0, so no scrolling.
		int totalRows = (int) Math.ceil(selected.items.size() / (double) cols);
		previewMaxScrollRow = Math.max(0, totalRows - rows);

		// Re-clamped after removals or a resize so the scroll row never points past the last page.
		previewScrollRow = Math.max(0, Math.min(previewScrollRow, previewMaxScrollRow));
	}

	private boolean isOverPreview(double mx, double my) {
		int usableMainW = mainW - BLOCK_W;

		int leftX = PAD;
		int rightX = usableMainW - PAD;
		int leftW = rightX - leftX;

		int px = leftX + PREVIEW_PAD;
		int py = 88;
		int pw = leftW - PREVIEW_PAD * 2;

		int bottomButtonsY = mainH - PAD - 18;
		int ph = (bottomButtonsY - 8) - py;

		return mx >= px && mx < px + pw && my >= py && my < py + ph;
	}

	private int previewIndexAt(double mx, double my) {
		if (selected == null) return -1;
		if (!isOverPreview(mx, my)) return -1;

		int usableMainW = mainW - BLOCK_W;
		int leftX = PAD;
		int rightX = usableMainW - PAD;
		int leftW = rightX - leftX;

		int px = leftX + PREVIEW_PAD;
		int py = 88;
		int pw = leftW - PREVIEW_PAD * 2;

		int bottomButtonsY = mainH - PAD - 18;
		int ph = (bottomButtonsY - 8) - py;

		int cols = Math.max(1, pw / CELL);
		int rows = Math.max(1, ph / CELL);

		int cx = (int) ((mx - px) / CELL);
		int cy = (int) ((my - py) / CELL);

		// Clicks in the leftover strip below the last whole row fall inside isOverPreview, but
		// they are rejected here by cy >= rows.
		if (cx < 0 || cy < 0 || cx >= cols || cy >= rows) return -1;

		// Example: a click at (56, 108) gives cx = (56 - 16) / 18 = 2 and cy = 20 / 18 = 1. At
		// scroll row 0 with 26 columns, that is index 28.
		int index = (previewScrollRow + cy) * cols + cx;
		if (index < 0 || index >= selected.items.size()) return -1;
		return index;
	}

	private boolean isValidItemId(String raw) {
		try {
			// Both a null result and an exception from parsing or lookup count as invalid.
			class_2960 id = class_2960.method_12829(raw);
			return id != null && class_7923.field_41178.method_10250(id);
		} catch (Exception ignored) {
			return false;
		}
	}

	/**
	 * Any id that cannot be parsed or found yields class_1799.field_8037, which callers skip with
	 * method_7960.
	 */
	private static class_1799 stackFromId(String raw) {
		try {
			class_2960 id = class_2960.method_12829(raw);
			if (id == null) return class_1799.field_8037;
			if (!class_7923.field_41178.method_10250(id)) return class_1799.field_8037;
			return new class_1799(class_7923.field_41178.method_63535(id));
		} catch (Exception e) {
			return class_1799.field_8037;
		}
	}

	/**
	 * Draws four 1 px strips inside the rectangle from x to x + w and y to y + h, so the border
	 * does not grow the box.
	 */
	private static void drawRectBorder(class_332 ctx, int x, int y, int w, int h, int color) {
		ctx.method_25294(x, y, x + w, y + 1, color);
		ctx.method_25294(x, y + h - 1, x + w, y + h, color);
		ctx.method_25294(x, y, x + 1, y + h, color);
		ctx.method_25294(x + w - 1, y, x + w, y + h, color);
	}

	@Override public boolean method_25421() { return false; }
}
