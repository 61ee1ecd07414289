/*
 * Vertical scrollbar that keeps its knob position as a 0..1 fraction in field_22753, read from the
 * get supplier and written through the set consumer. A left press inside the bounds starts a drag
 * and moves the knob to the cursor, and drags keep updating it through set. On release the
 * fraction is read back from get, so the knob shows whatever value the owner actually kept.
 */
package dev.lantaria.builderpalette.client.ui;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;

@Environment(EnvType.CLIENT)
public final class SimpleScrollSlider extends class_357 {

  private final DoubleSupplier get;
  private final DoubleConsumer set;

  /**
   * Knob height in pixels; the knob travels over the widget height minus this.
   */
  private static final int KNOB_H = 14;

  /**
   * True from a left press inside the bounds until button 0 is released.
   */
  private boolean dragging = false;

  public SimpleScrollSlider(int x, int y, int w, int h, DoubleSupplier get, DoubleConsumer set) {
    super(x, y, w, h, class_2561.method_43473(), 0.0);
    this.get = get;
    this.set = set;
    this.field_22753 = clamp01(get.getAsDouble());
    this.method_25346();
  }

  @Override
  protected void method_25346() {
    this.method_25355(class_2561.method_43473());
  }

  @Override
  protected void method_25344() {
    // Clamps again before calling set, so the consumer only ever receives values in 0..1.
    this.field_22753 = clamp01(this.field_22753);
    this.set.accept(this.field_22753);
  }

  private void setFromMouseY(double mouseY) {
    // e.g. a height of 100 gives an 86 px track, and a cursor 50 px below the top gives (50-7)/86
    // = 0.5.
    int trackH = Math.max(1, this.field_22759 - KNOB_H);
    // Offset by half the knob so the knob centers on the cursor
    double t = (mouseY - this.method_46427() - (KNOB_H / 2.0)) / trackH;
    this.field_22753 = clamp01(t);
    method_25344();
  }

  public boolean mouseClicked(double mouseX, double mouseY, int button) {
    if (button != 0) return false;
    // The press is ignored unless both inherited flags field_22763 and field_22764 are set.
    if (!this.field_22763 || !this.field_22764) return false;

    if (mouseX >= this.method_46426() && mouseX < this.method_46426() + this.field_22758
        && mouseY >= this.method_46427() && mouseY < this.method_46427() + this.field_22759) {
      this.dragging = true;
      this.method_25365(true);
      setFromMouseY(mouseY);
      return true;
    }
    return false;
  }

  public boolean mouseDragged(double mouseX, double mouseY, int button, double dx, double dy) {
    if (button != 0) return false;
    if (!this.dragging) return false;
    setFromMouseY(mouseY);
    return true;
  }

  public boolean mouseReleased(double mouseX, double mouseY, int button) {
    if (button == 0 && this.dragging) {
      this.dragging = false;
      // Reads the owner's value back so the knob ends where the owner actually scrolled, which may
      // differ from the dragged fraction.
      syncFromSource();
      return true;
    }
    return false;
  }

  @Override
  public void method_25357(class_11909 click) {
    // After the inherited handler runs, this ends any drag and resyncs, just as mouseReleased
    // does.
    super.method_25357(click);
    this.dragging = false;
    syncFromSource();
  }

  @Override
  public void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
    int x = this.method_46426();
    int y = this.method_46427();
    int w = this.field_22758;
    int h = this.field_22759;

    ctx.method_25294(x, y, x + w, y + h, 0xFF1E1E1E);

    ctx.method_25294(x, y, x + w, y + 1, 0xFF3A3A3A);
    ctx.method_25294(x, y + h - 1, x + w, y + h, 0xFF3A3A3A);
    ctx.method_25294(x, y, x + 1, y + h, 0xFF3A3A3A);
    ctx.method_25294(x + w - 1, y, x + w, y + h, 0xFF3A3A3A);

    int trackH = Math.max(1, h - KNOB_H);
    // The knob top moves from y at 0.0 to y+trackH at 1.0, so at 1.0 its bottom meets the bottom
    // edge.
    int knobY = y + (int) Math.round(trackH * this.field_22753);

    boolean hover = (mouseX >= x && mouseX < x + w && mouseY >= knobY && mouseY < knobY + KNOB_H);
    int knobColor = (hover || this.dragging) ? 0xFFCCCCCC : 0xFFAAAAAA;

    ctx.method_25294(x + 1, knobY, x + w - 1, knobY + KNOB_H, knobColor);
    ctx.method_25294(x + 1, knobY, x + w - 1, knobY + 1, 0xFF4A4A4A);
    ctx.method_25294(x + 1, knobY + KNOB_H - 1, x + w - 1, knobY + KNOB_H, 0xFF4A4A4A);
  }

  public void syncFromSource() {
    // Pulls the owner's current value into the knob without calling set, so the owner can call it
    // after changing the value elsewhere.
    this.field_22753 = clamp01(this.get.getAsDouble());
  }

  private static double clamp01(double v) {
    if (v < 0.0) return 0.0;
    if (v > 1.0) return 1.0;
    return v;
  }
}
