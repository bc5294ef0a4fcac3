// Stand-in for Minecraft's EntityArgumentType (class_2186): only what this mod calls.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A single player: a name, a UUID, @s (the source) or @p (nearest player to the source). */
public class class_2186 implements ArgumentType<String> {
    private class_2186() {}

    public static class_2186 method_9305() { return new class_2186(); }

    @Override public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readWord();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected a player", reader);
        return word;
    }

    public static class_3222 method_9315(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        class_2168 source = ctx.getSource();
        class_3324 players = source.method_9211().method_3760();
        class_3222 found = null;
        if (selector.equals("@s")) found = source.method_44023();
        else if (selector.equals("@p")) {
            class_1297 from = source.method_9228();
            double best = Double.MAX_VALUE;
            for (class_3222 p : players.method_14571()) {
                // A source without an entity matches nobody for @p here; Minecraft measures from
                // the source's position instead.
                if (from == null || p.method_37908() != from.method_37908()) continue;
                double d = p.method_5858(from);
                if (d < best) { best = d; found = p; }
            }
        } else {
            // Other selectors such as @a or @r are looked up as names here.
            found = players.method_14566(selector);
            if (found == null) {
                try { found = players.method_14602(java.util.UUID.fromString(selector)); } catch (IllegalArgumentException ignored) { }
            }
        }
        if (found == null) throw new CommandSyntaxException("No player was found", null);
        return found;
    }
}
