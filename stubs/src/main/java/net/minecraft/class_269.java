// Stand-in for Minecraft's Scoreboard (class_269): only what this mod calls (a component provider).
package net.minecraft;

public class class_269 {
}
