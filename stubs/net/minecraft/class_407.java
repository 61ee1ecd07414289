// Stand-in for Minecraft's ConfirmLinkScreen (class_407): shows the link and asks, with Yes and No,
// whether to open it, then calls back with the answer.
package net.minecraft;

import java.util.function.Consumer;

/**
 * The trusted flag is ignored here; Minecraft warns before opening untrusted links.
 */
public final class class_407 extends class_437 {
	private final Consumer<Boolean> callback;
	private final String link;

	public class_407(Consumer<Boolean> callback, String link, boolean trusted) {
		super(class_2561.method_43470("Open this link?"));
		this.callback = callback;
		this.link = link;
	}

	@Override protected void method_25426() {
		int x = field_22789 / 2, y = field_22790 / 2;
		method_37063(class_4185.method_46430(class_2561.method_43470("Yes"), b -> callback.accept(true)).method_46434(x - 105, y + 20, 100, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("No"), b -> callback.accept(false)).method_46434(x + 5, y + 20, 100, 20).method_46431());
	}

	@Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_27535(field_22793, field_22785, field_22789 / 2 - 50, field_22790 / 2 - 20, 0xFFFFFFFF);
		context.method_27535(field_22793, class_2561.method_43470(link), field_22789 / 2 - 50, field_22790 / 2, 0xFFFFFFFF);
		super.method_25394(context, mouseX, mouseY, delta);
	}
}
