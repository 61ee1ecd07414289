/*
 * Shows a scrollable grid of the entries of one registry and passes the id of a left-clicked cell
 * to onPick. The registry is read once, on the first render or click, into parallel lists, and
 * view holds the indices that match the current lowercase substring filter. cols and rows come
 * from the panel size, and scrollRow counts whole rows clamped to maxScrollRow, which is
 * recomputed whenever the view or the layout changes. Each render also works out the hovered cell,
 * feeds the hover line and draws a tooltip.
 */
package dev.lantaria.builderpalette.client.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class BlockBrowserPanel {

  /**
   * Panel bounds in screen pixels, fixed at construction; the grid layout is derived from them.
   */
  private final int x, y, w, h;

  private static final int PAD = 4;
  private static final int CELL = 18;
  /**
   * Height reserved above the grid for the two header text lines drawn in render.
   */
  private static final int HEADER_H = 30;

  private int cols;
  private int rows;

  private final Predicate<class_2960> isAlreadyInPalette;
  private final Consumer<class_2561> setHoverLine;

  /**
   * Parallel lists in which index i of each refers to the same entry, so they are always filled
   * and cleared together.
   */
  private final List<class_2960> allIds = new ArrayList<>();
  private final List<class_1799> allStacks = new ArrayList<>();
  private final List<String> allNames = new ArrayList<>();
  private final List<String> allSearchKeys = new ArrayList<>();

  // Indices into the all* lists that match the current filter
  private final List<Integer> view = new ArrayList<>();

  /**
   * First visible row of the view, counted in whole rows, kept within 0..maxScrollRow.
   */
  private int scrollRow = 0;
  private int maxScrollRow = 0;

  /**
   * -1 means no cell is under the mouse; otherwise it is a position in view, recomputed on every
   * render.
   */
  private int hoveredViewIndex = -1;

  private final Consumer<class_2960> onPick;

  /**
   * Stored trimmed and lowercased so it can be matched directly against allSearchKeys.
   */
  private String filter = "";
  private boolean dataBuilt = false;

  public BlockBrowserPanel(
      int x, int y, int w, int h,
      Consumer<class_2960> onPick,
      Predicate<class_2960> isAlreadyInPalette,
      Consumer<class_2561> setHoverLine
  ) {
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
    this.onPick = onPick;
    this.isAlreadyInPalette = isAlreadyInPalette;
    this.setHoverLine = setHoverLine;
  }

  public void setFilter(String q) {
    String s = (q == null) ? "" : q.trim().toLowerCase(Locale.ROOT);
    // An unchanged query returns early, because rebuildView would reset the scroll position to the
    // top.
    if (s.equals(this.filter)) return;
    this.filter = s;
    rebuildView();
  }

  private void ensureDataReady() {
    if (dataBuilt) return;
    rebuildDataFromRegistry();
    dataBuilt = true;
    // The view is rebuilt after the data so its indices point into the filled lists; a filter set
    // before the first render, when the view was built from empty lists, takes effect here.
    rebuildView();
  }

  private void rebuildDataFromRegistry() {
    allIds.clear();
    allStacks.clear();
    allNames.clear();
    allSearchKeys.clear();

    List<class_2960> ids = new ArrayList<>(class_7923.field_41178.method_10235());
    // Sorting by the full namespace:path string groups entries by namespace, e.g.
    // minecraft:acacia_boat before minecraft:stone.
    ids.sort(Comparator.comparing(class_2960::toString));

    for (class_2960 id : ids) {
      class_1792 it = class_7923.field_41178.method_63535(id);
      if (it == null) continue;
      class_1799 st = new class_1799(it);
      // Entries whose stack reports empty are left out, so every kept index has a stack to draw.
      if (st.method_7960()) continue;

      allIds.add(id);
      allStacks.add(st);

      String name = st.method_7964().getString();
      allNames.add(name);
      // The key joins display name and id, so a filter can match either, e.g. a name Stone with id
      // minecraft:stone gives the key "stone minecraft:stone".
      allSearchKeys.add((name + " " + id).toLowerCase(Locale.ROOT));
    }
  }

  private void ensureLayout() {
    // Width loses PAD on both sides and height loses the header and a bottom PAD; e.g. w=120,
    // h=200 gives 112x166, which is 6 columns and 9 rows of 18 px.
    int gridW = Math.max(1, w - PAD * 2);
    int gridH = Math.max(1, h - HEADER_H - PAD);

    int newCols = Math.max(1, gridW / CELL);
    int newRows = Math.max(1, gridH / CELL);

    // maxScrollRow depends on cols and rows, so it is recomputed only when the grid shape changes.
    if (newCols != cols || newRows != rows) {
      cols = newCols;
      rows = newRows;
      recomputeMaxScroll();
    }
  }

  private void recomputeMaxScroll() {
    // Rows round up so a partial last row can be reached; e.g. 100 entries over 6 columns make 17
    // rows, and with 9 visible rows maxScrollRow is 8.
    int totalRows = (int) Math.ceil(view.size() / (double) Math.max(1, cols));
    maxScrollRow = Math.max(0, totalRows - rows);
    // Clamps scrollRow in case the view shrank or more rows became visible.
    scrollRow = Math.max(0, Math.min(scrollRow, maxScrollRow));
  }

  private void rebuildView() {
    view.clear();
    // A new filter starts at the top with no hover, since the old view positions no longer name
    // the same entries.
    scrollRow = 0;
    hoveredViewIndex = -1;

    // Layout runs first so recomputeMaxScroll below uses the current cols and rows.
    ensureLayout();

    if (allIds.isEmpty()) {
      recomputeMaxScroll();
      return;
    }

    if (filter.isEmpty()) {
      for (int i = 0; i < allIds.size(); i++) view.add(i);
    } else {
      for (int i = 0; i < allIds.size(); i++) {
        if (allSearchKeys.get(i).contains(filter)) view.add(i);
      }
    }

    recomputeMaxScroll();
  }

  public boolean isMouseOver(double mx, double my) {
    return mx >= x && mx < x + w && my >= y && my < y + h;
  }

  public void scrollUp() { scrollRow = Math.max(0, scrollRow - 1); }

  public void scrollDown() { scrollRow = Math.min(maxScrollRow, scrollRow + 1); }

  /**
   * Consumed only over the panel and only when there is something to scroll; each event moves
   * exactly one row, whatever the size of amount.
   */
  public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
    if (!isMouseOver(mouseX, mouseY)) return false;
    if (maxScrollRow <= 0) return false;

    if (amount > 0) scrollUp();
    else if (amount < 0) scrollDown();
    return true;
  }

  /**
   * view maps a grid position to an index in the all* lists, and a position out of range gives
   * null.
   */
  private class_2960 idForViewIndex(int viewIndex) {
    if (viewIndex < 0 || viewIndex >= view.size()) return null;
    return allIds.get(view.get(viewIndex));
  }

  private class_1799 stackForViewIndex(int viewIndex) {
    if (viewIndex < 0 || viewIndex >= view.size()) return class_1799.field_8037;
    return allStacks.get(view.get(viewIndex));
  }

  private List<class_2561> tooltipLinesForViewIndex(int viewIndex) {
    if (viewIndex < 0 || viewIndex >= view.size()) return null;
    int real = view.get(viewIndex);
    class_2960 id = allIds.get(real);
    String name = allNames.get(real);

    // Two lines: the display name, then the id styled with colour 0xAAAAAA.
    return List.of(
        class_2561.method_43470(name),
        class_2561.method_43470(id.toString()).method_27694(s -> s.method_36139(0xAAAAAA))
    );
  }

  public void render(class_332 ctx, int mouseX, int mouseY, float delta) {
    // Both calls run every frame but return quickly once the data is built and the size is
    // unchanged.
    ensureDataReady();
    ensureLayout();

    class_327 tr = class_310.method_1551().field_1772;

    ctx.method_25294(x, y, x + w, y + h, 0xAA101010);
    drawBorder(ctx, x, y, w, h, 0xFF3A3A3A);

    // Opens the outer region that the final method_44380 call ends; the grid's own region below is
    // nested inside it.
    ctx.method_44379(x, y, x + w, y + h);

    ctx.method_27535(tr, class_2561.method_43470("Items"), x + 6, y + 5, 0xFFFFFFFF);
    ctx.method_27535(tr, class_2561.method_43470("Click block to add"), x + 6, y + 17, 0xFFB0B0B0);

    int gridX = x + PAD;
    int gridY = y + HEADER_H;

    int gridW = Math.max(1, w - PAD * 2);
    // Only whole rows count, so the leftover pixels below the last row are never hit-tested.
    int gridH = rows * CELL;

    hoveredViewIndex = -1;

    if (mouseX >= gridX && mouseX < gridX + gridW && mouseY >= gridY && mouseY < gridY + gridH) {
      // Integer division picks the cell; e.g. 40 px right of and 20 px below the grid origin gives
      // column 2 and row 1, and with scrollRow 3 and 6 columns the view index is (3+1)*6+2 = 26.
      int cx = (mouseX - gridX) / CELL;
      int cy = (mouseY - gridY) / CELL;
      int rowIndex = scrollRow + cy;
      int viewIndex = rowIndex * cols + cx;
      // The strip right of the last whole column holds no cell.
      if (cx < cols && viewIndex >= 0 && viewIndex < view.size()) {
        hoveredViewIndex = viewIndex;
      }
    }

    // The hover line is cleared whenever no valid cell is hovered, so text from the previous frame
    // does not linger.
    if (setHoverLine != null) {
      if (hoveredViewIndex != -1) {
        class_2960 id = idForViewIndex(hoveredViewIndex);
        class_1799 st = stackForViewIndex(hoveredViewIndex);
        if (id != null && !st.method_7960()) {
          setHoverLine.accept(class_2561.method_43470(st.method_7964().getString() + " (" + id + ")"));
        } else {
          setHoverLine.accept(class_2561.method_43473());
        }
      } else {
        setHoverLine.accept(class_2561.method_43473());
      }
    }

    ctx.method_44379(gridX, gridY, gridX + gridW, gridY + gridH);

    int start = scrollRow * cols;
    // Only the visible rows are drawn, from the first cell of scrollRow to rows full rows later,
    // capped at the view size.
    int end = Math.min(view.size(), (scrollRow + rows) * cols);

    for (int viewIndex = start; viewIndex < end; viewIndex++) {
      int local = viewIndex - start;
      int r = local / cols;
      int c = local % cols;

      int px = gridX + c * CELL;
      int py = gridY + r * CELL;

      class_2960 id = idForViewIndex(viewIndex);
      if (id == null) continue;

      boolean already = (isAlreadyInPalette != null) && isAlreadyInPalette.test(id);
      if (already) {
        // A green tint marks entries already in the palette; the hover tint is drawn after it and
        // so sits on top.
        ctx.method_25294(px - 1, py - 1, px + 17, py + 17, 0x2200FF00);
      }

      if (viewIndex == hoveredViewIndex) {
        ctx.method_25294(px - 1, py - 1, px + 17, py + 17, 0x3300FFFF);
      }

      // The 18 px frame starts one pixel before px, matching the 18 px cell stride, so
      // neighbouring frames touch.
      drawBorder(ctx, px - 1, py - 1, CELL, CELL, 0xFF2F2F2F);

      class_1799 st = stackForViewIndex(viewIndex);
      if (!st.method_7960()) {
        ctx.method_51427(st, px, py);
      }
    }

    // Closes the grid region before the tooltip is drawn, leaving only the outer panel region
    // open.
    ctx.method_44380();

    if (hoveredViewIndex != -1) {
      List<class_2561> lines = tooltipLinesForViewIndex(hoveredViewIndex);
      if (lines != null) {
        ctx.method_51434(tr, lines, mouseX, mouseY);
      }
    }

    ctx.method_44380();
  }

  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    // Other buttons return false so the caller can pass them on.
    if (button != 0) return false;

    // A click may arrive before the first render, so data and layout are ensured here as well.
    ensureDataReady();
    ensureLayout();

    int gridX = x + PAD;
    int gridY = y + HEADER_H;

    int gridW = Math.max(1, w - PAD * 2);
    int gridH = rows * CELL;

    if (mouseX < gridX || mouseX >= gridX + gridW) return false;
    if (mouseY < gridY || mouseY >= gridY + gridH) return false;

    // Same cell arithmetic as render, with the double coordinates truncated to whole cells.
    int cx = (int) ((mouseX - gridX) / CELL);
    int cy = (int) ((mouseY - gridY) / CELL);

    int rowIndex = scrollRow + cy;
    int viewIndex = rowIndex * cols + cx;

    // cx >= cols rejects the strip right of the last whole column, and a click past the last entry
    // is not consumed.
    if (cx >= cols || viewIndex < 0 || viewIndex >= view.size()) return false;

    class_2960 id = idForViewIndex(viewIndex);
    if (id != null && onPick != null) {
      onPick.accept(id);
    }
    // Any hit on an entry returns true, even when onPick is null.
    return true;
  }

  /**
   * Draws a one-pixel frame just inside the box from x to x+w and y to y+h, using four fills.
   */
  private static void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
    ctx.method_25294(x, y, x + w, y + 1, color);
    ctx.method_25294(x, y + h - 1, x + w, y + h, color);
    ctx.method_25294(x, y, x + 1, y + h, color);
    ctx.method_25294(x + w - 1, y, x + w, y + h, color);
  }
}
