// Stand-in for NeoForge
package net.neoforged.neoforge.event;

import java.util.List;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTabs tab;
    private final List<Item> entries;

    public BuildCreativeModeTabContentsEvent(CreativeModeTabs tab, List<Item> entries) {
        this.tab = tab;
        this.entries = entries;
    }

    public CreativeModeTabs getTabKey() { return tab; }
    /**
     * Keeps duplicates, unlike NeoForge, which rejects them.
     */
    public void accept(Item item) { entries.add(item); }
}
