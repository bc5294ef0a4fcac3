// Stand-in for Brigadier's CommandDispatcher: only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parses input along the registered tree (literals before arguments, requirements checked) and runs the command found. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public CommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        String[] error = {null};
        Command<S> command = parse(root, reader, source, args, error);
        if (command == null) throw new CommandSyntaxException(error[0] != null ? error[0] : "Unknown or incomplete command", reader);
        return command.run(new CommandContext<>(source, args));
    }

    private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args, String[] error) {
        if (!reader.canRead()) {
            if (node.getCommand() == null && error[0] == null) error[0] = "Unknown or incomplete command";
            return node.getCommand();
        }
        if (node != root) {
            if (reader.peek() != ' ') { error[0] = "Expected whitespace to end one argument, but found trailing data"; return null; }
            reader.skip();
        }
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> c : node.getChildren()) if (c.getType() == null) ordered.add(c);
        for (CommandNode<S> c : node.getChildren()) if (c.getType() != null) ordered.add(c);
        int start = reader.getCursor();
        // Each candidate is parsed to the end in this order, and the first to reach a command
        // wins, so a failed literal branch falls back to the arguments. Brigadier's dispatcher
        // tries the arguments only when no literal child matches the word.
        for (CommandNode<S> child : ordered) {
            reader.setCursor(start);
            if (!child.canUse(source)) continue;
            Object value = null;
            if (child.getType() == null) {
                String word = reader.readWord();
                if (!word.equals(child.getName())) continue;
            } else {
                try {
                    value = child.getType().parse(reader);
                } catch (CommandSyntaxException e) {
                    error[0] = e.getRawMessage();
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') { error[0] = "Expected whitespace to end one argument, but found trailing data"; continue; }
            }
            Map<String, Object> sub = new HashMap<>(args);
            if (value != null) sub.put(child.getName(), value);
            Command<S> found = parse(child, reader, source, sub, error);
            if (found != null) { args.putAll(sub); return found; }
        }
        reader.setCursor(start);
        if (error[0] == null) error[0] = "Unknown or incomplete command";
        return null;
    }
}
