// Stand-in for Fabric Loader's Version: semantic versions (numbers, optional -pre and +build), compared as Fabric does.
package net.fabricmc.loader.api;

public final class Version implements Comparable<Version> {
    private final String friendly;
    private final int[] numbers;
    private final String pre;

    private Version(String friendly, int[] numbers, String pre) {
        this.friendly = friendly;
        this.numbers = numbers;
        this.pre = pre;
    }

    public static Version parse(String s) throws VersionParsingException {
        if (s == null || s.isEmpty()) throw new VersionParsingException("Empty version");
        String core = s;
        int plus = core.indexOf('+');
        if (plus >= 0) core = core.substring(0, plus);
        String pre = null;
        int dash = core.indexOf('-');
        if (dash >= 0) {
            pre = core.substring(dash + 1);
            core = core.substring(0, dash);
        }
        String[] parts = core.split("\\.", -1);
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) numbers[i] = Integer.parseInt(parts[i]);
        } catch (NumberFormatException e) {
            // A version that is not semantic throws here, while Fabric's Version.parse falls back
            // to a plain string version.
            throw new VersionParsingException("Not a semantic version: " + s);
        }
        return new Version(s, numbers, pre);
    }

    public String getFriendlyString() {
        return friendly;
    }

    @Override
    public int compareTo(Version o) {
        for (int i = 0; i < Math.max(numbers.length, o.numbers.length); i++) {
            int a = i < numbers.length ? numbers[i] : 0, b = i < o.numbers.length ? o.numbers[i] : 0;
            if (a != b) return Integer.compare(a, b);
        }
        if (pre == null || o.pre == null) return pre == null ? (o.pre == null ? 0 : 1) : -1;
        // Pre-release tags compare as whole strings, so "alpha.10" sorts before "alpha.9"; Fabric
        // compares numeric parts as numbers.
        return pre.compareTo(o.pre);
    }

    @Override
    public String toString() {
        return friendly;
    }
}
