// Stand-in for the game and for Fabric Loader's start. It opens a window of scaled GUI size (the
// arguments, else 960 x 540) with a player in a world in creative mode, starts every client
// entrypoint that fabric.mod.json names, then reads one command a line from standard input:
//   key P|BACKSPACE | click X Y | scroll X Y AMOUNT | move X Y | type TEXT | wait MS | resize W H | player creative|survival|none | show
// After each it ends the client tick and renders the open screen once at the last mouse position.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class StandInGame {
	private static int mouseX, mouseY;
	private static class_332 lastFrame = new class_332();

	public static void main(String[] args) throws Exception {
		start(args.length > 1 ? Integer.parseInt(args[0]) : 960, args.length > 1 ? Integer.parseInt(args[1]) : 540);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) command(line);
	}

	public static void start(int width, int height) throws Exception {
		class_310 client = class_310.method_1551();
		client.width = width;
		client.height = height;
		player("creative");
		try (Reader modJson = new InputStreamReader(StandInGame.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
			}
		}
	}

	public static void command(String line) throws InterruptedException {
		class_310 client = class_310.method_1551();
		class_437 screen = client.field_1755;
		String[] words = line.split(" ");
		String rest = line.substring(words[0].length()).replaceFirst("^ ", "");
		switch (words[0]) {
			case "key" -> {
				// GLFW's codes of letters and digits are their characters in upper case.
				int keyCode = rest.equals("BACKSPACE") ? 259 : Character.toUpperCase(rest.charAt(0));
				if (screen == null) class_304.press(keyCode);
				else screen.keyPressed(keyCode);
			}
			case "click" -> {
				mouse(words);
				if (screen != null) screen.method_25402(new class_11909(mouseX, mouseY, new class_11910(0)), false);
			}
			case "scroll" -> {
				mouse(words);
				if (screen != null) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(words[3]));
			}
			case "move" -> mouse(words);
			case "type" -> {
				if (screen != null) for (char c : rest.toCharArray()) screen.charTyped(c);
			}
			case "wait" -> Thread.sleep(Long.parseLong(rest));
			case "resize" -> client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			case "player" -> player(rest);
			case "show" -> lastFrame.frame.forEach(System.out::println);
			default -> System.out.println("unknown command: " + line);
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		lastFrame = new class_332();
		if (client.field_1755 != null) client.field_1755.method_25394(lastFrame, mouseX, mouseY, 0);
	}

	private static void mouse(String[] words) {
		mouseX = Integer.parseInt(words[1]);
		mouseY = Integer.parseInt(words[2]);
	}

	private static void player(String mode) {
		class_310 client = class_310.method_1551();
		boolean inWorld = !mode.equals("none");
		if (client.field_1724 == null && inWorld) client.field_1724 = new class_746();
		if (inWorld) client.field_1724.method_31549().field_7477 = mode.equals("creative");
		else client.field_1724 = null;
		client.networkHandler = inWorld ? new class_634() : null;
	}
}
