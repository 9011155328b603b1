package com.quadavel.taczbandits;

import static org.junit.jupiter.api.Assertions.*;
import java.nio.file.Path;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// J1 on a dedicated server, in a JVM of its own: the bandit is registered, its renderer is not
class ServerLoadTest {
    @Test
    void aDedicatedServerRegistersNoRenderer(@TempDir Path gameDir) throws Exception {
        ModLoader.load(TACZBanditsMod.class, Dist.DEDICATED_SERVER, gameDir);
        assertNotNull(TACZBanditsMod.BANDIT.get());
        assertTrue(ModLoader.RENDERERS.isEmpty());
    }
}
