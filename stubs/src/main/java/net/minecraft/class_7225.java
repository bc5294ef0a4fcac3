// Stand-in for Minecraft's RegistryWrapper (class_7225): only what this mod calls.
package net.minecraft;

public interface class_7225<T> {
    /** WrapperLookup: plain marker; null is accepted where a lookup is passed. */
    interface class_7874 {
    }
}
