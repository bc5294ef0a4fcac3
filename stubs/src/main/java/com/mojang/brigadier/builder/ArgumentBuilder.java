// Stand-in for Brigadier's ArgumentBuilder: only what this mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    protected Command<S> command;
    protected Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    /**
     * Keeps the builder to build later; Brigadier builds the child node right here, at once.
     */
    public T then(ArgumentBuilder<S, ?> argument) { children.add(argument); return getThis(); }

    public T executes(Command<S> command) { this.command = command; return getThis(); }

    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }

    public abstract CommandNode<S> build();

    protected <N extends CommandNode<S>> N withChildren(N node) {
        for (ArgumentBuilder<S, ?> c : children) node.addChild(c.build());
        return node;
    }
}
