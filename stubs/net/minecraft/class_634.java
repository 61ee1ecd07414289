// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): there is no server, so a command sent to it is printed.
package net.minecraft;

public final class class_634 {
	public void method_45730(String command) { System.out.println("command: " + command); }
}
