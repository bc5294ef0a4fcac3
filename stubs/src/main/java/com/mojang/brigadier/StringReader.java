// Stand-in for Brigadier's StringReader: only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Cursor over the command input. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) skip();
        return string.substring(start, cursor);
    }

    /** A word up to the next space (used for names and selectors). */
    public String readWord() {
        int start = cursor;
        while (canRead() && peek() != ' ') skip();
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead()) return "";
        char q = peek();
        if (q != '"' && q != '\'') return readUnquotedString();
        skip();
        StringBuilder b = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = string.charAt(cursor++);
            // Any character after a backslash is kept here, whereas Brigadier accepts only the
            // quote or a backslash and throws on others.
            if (escaped) { b.append(c); escaped = false; }
            else if (c == '\\') escaped = true;
            else if (c == q) return b.toString();
            else b.append(c);
        }
        throw new CommandSyntaxException("Unclosed quoted string", this);
    }

    public float readFloat() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) skip();
        String n = string.substring(start, cursor);
        try { return Float.parseFloat(n); } catch (NumberFormatException e) { cursor = start; throw new CommandSyntaxException("Invalid float '" + n + "'", this); }
    }
}
