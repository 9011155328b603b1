// Stand-in for NeoForge
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private final List<ConfigValue<?>> values = new ArrayList<>();

    public void load(Path file) {
        try (FileConfig config = FileConfig.builder(file, TomlFormat.instance()).sync().build()) {
            config.load();
            if (spec.correct(config) > 0) {
                config.save();
            }
            values.forEach(value -> value.value = config.get(value.path));
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Object value;

        /**
         * Before load this returns null, unlike NeoForge, which throws an IllegalStateException
         * when a value is read before its config is loaded.
         */
        @SuppressWarnings("unchecked")
        public T get() { return (T) value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class DoubleValue extends ConfigValue<Double> {}
    public static class IntValue extends ConfigValue<Integer> {}

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();

        public void push(String name) { path.add(name); }
        public void pop() { path.remove(path.size() - 1); }
        /**
         * The comment text is dropped here, whereas NeoForge writes it above the entry in the
         * generated file.
         */
        public Builder comment(String comment) { return this; }
        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(), name, defaultValue, false, true); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return add(new DoubleValue(), name, defaultValue, min, max); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return add(new IntValue(), name, defaultValue, min, max); }

        private <V extends ConfigValue<?>, C extends Comparable<? super C>> V add(V value, String name, C defaultValue, C min, C max) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            spec.spec.defineInRange(value.path, defaultValue, min, max);
            spec.values.add(value);
            return value;
        }
    }
}
