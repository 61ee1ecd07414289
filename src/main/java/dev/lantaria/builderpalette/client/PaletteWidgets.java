/*
 * Sends one give command per palette entry, each for a single item, to the current player after
 * checking that a player and a connection exist and that Creative mode is on. Requests within 250
 * ms of the last accepted one are dropped, and a status line reports how many commands went out.
 */
package dev.lantaria.builderpalette.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class PaletteWidgets {
  private PaletteWidgets(){}

  // Time of the last give request, used to ignore rapid repeats
  private static long lastGiveMs = 0L;

  public static void givePaletteItemsCreative(PaletteStore.Palette palette) {
    if (palette == null || palette.items == null || palette.items.isEmpty()) return;

    class_310 mc = class_310.method_1551();
    if (mc.field_1724 == null || mc.method_1562() == null) return;

    if (!mc.field_1724.method_31549().field_7477) {
      mc.field_1724.method_7353(class_2561.method_43470("§cYou must be in Creative mode to use this."), true);
      return;
    }

    long now = System.currentTimeMillis();
    // lastGiveMs is updated only once the earlier checks pass, so a refused request does not
    // restart the 250 ms window.
    if (now - lastGiveMs < 250L) return;
    lastGiveMs = now;

    int given = 0;
    for (String raw : palette.items) {
      class_2960 id = class_2960.method_12829(raw);
      // Entries that fail to parse as an id are skipped and are not counted in given.
      if (id == null) continue;

      mc.method_1562().method_45730("give @s " + id + " 1");
      given++;
    }

    mc.field_1724.method_7353(class_2561.method_43470("§aGave " + given + " items from palette: §f" + palette.name), true);
  }
}
