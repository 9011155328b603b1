// Stand-in for NeoForge's ModConfigSpec
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    // a missing or invalid value is reset to its default and the file saved
    public void load(Path file) {
        try (FileConfig config = FileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            config.load();
            boolean changed = false;
            for (ConfigValue<?> value : values) {
                if (!value.valid.test(config.get(value.path))) {
                    config.set(value.path, value.defaultValue);
                    changed = true;
                }
                value.value = config.get(value.path);
            }
            if (changed) {
                config.save();
            }
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        Object defaultValue, value;
        Predicate<Object> valid;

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

        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(), name, defaultValue, Boolean.class::isInstance); }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, v -> v instanceof Double d && d >= min && d <= max);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) { return Pair.of(consumer.apply(this), spec); }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> valid) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.valid = valid;
            spec.values.add(value);
            return value;
        }
    }
}
