// Stand-in for Ratatouille's OptionLocker: only what this mod calls.
package dev.doctor4t.ratatouille.client.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Options locked by mods (option key -> the value it is held at). */
public final class OptionLocker {
    public static final Map<String, Object> LOCKED_OPTIONS = new LinkedHashMap<>();

    private OptionLocker() {}
}
