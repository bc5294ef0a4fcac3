// Stand-in for Minecraft's ItemGroup (class_1761): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final class_7914 collector;

    private class_1761(class_2561 displayName, class_7914 collector) { this.displayName = displayName; this.collector = collector; }

    public class_2561 method_7737() { return displayName; }

    /** The display stacks, as the creative inventory asks for them: the entries collector runs each time. */
    public List<class_1799> method_47313() {
        List<class_1799> stacks = new ArrayList<>();
        collector.accept(new class_8128(false), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /** Row. */
    public enum class_7915 { field_41049, field_41050 }

    /** DisplayContext. */
    public record class_8128(boolean hasPermissions) {}

    /** Entries. */
    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    /** EntryCollector. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    /** Builder. */
    public static class class_7913 {
        private class_2561 name = class_2561.method_43473();
        private class_7914 collector = (c, e) -> {};

        /**
         * Row and column are dropped in this stub; Minecraft keeps them to place the tab.
         */
        public class_7913(class_7915 row, int column) {}

        public class_7913 method_47321(class_2561 name) { this.name = name; return this; }

        /**
         * The icon supplier is ignored here, while Minecraft's builder keeps it for the tab icon.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }

        public class_7913 method_47317(class_7914 collector) { this.collector = collector; return this; }

        public class_1761 method_47324() { return new class_1761(name, collector); }
    }
}
