// Stand-in for Brigadier's CommandContext: only what this mod calls.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) { this.source = source; this.arguments = arguments; }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = arguments.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // int.class never matches here; Brigadier maps primitive classes to their wrappers.
        if (clazz.isInstance(v)) return clazz.cast(v);
        throw new IllegalArgumentException("Argument '" + name + "' is defined as " + v.getClass().getSimpleName() + ", not " + clazz);
    }
}
