// Stand-in for Minecraft
package net.minecraft.util;

import java.util.Random;
import java.util.random.RandomGenerator;

public interface RandomSource extends RandomGenerator {
    static RandomSource create(long seed) { return new Random(seed)::nextLong; }
}
