// Stand-in for Brigadier's CommandNode: only what this mod calls.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

/** A literal (type == null) or argument node with children, a permission requirement and an optional command. */
public class CommandNode<S> {
    private final String name;
    @Nullable private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    @Nullable private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, @Nullable ArgumentType<?> type, Predicate<S> requirement, @Nullable Command<S> command) {
        this.name = name; this.type = type; this.requirement = requirement; this.command = command;
    }

    public String getName() { return name; }
    @Nullable public ArgumentType<?> getType() { return type; }
    @Nullable public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    @Nullable public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Adds a child, merging into an existing child of the same name. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.name);
        if (old == null) { children.put(node.name, node); return; }
        if (node.command != null) old.command = node.command;
        for (CommandNode<S> c : node.getChildren()) old.addChild(c);
    }
}
