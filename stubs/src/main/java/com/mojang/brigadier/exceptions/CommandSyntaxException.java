// Stand-in for Brigadier's CommandSyntaxException: only what this mod calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message, StringReader reader) {
        super(message, null, false, false);
    }

    public String getRawMessage() { return super.getMessage(); }
}
