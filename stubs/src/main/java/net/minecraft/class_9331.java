// Stand-in for Minecraft's ComponentType (class_9331): only what this mod calls.
package net.minecraft;

/** Key of an item stack data component. */
public final class class_9331<T> {
    private final String name;

    public class_9331(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
