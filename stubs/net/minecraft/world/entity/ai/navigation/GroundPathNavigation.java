// Stand-in for Minecraft
package net.minecraft.world.entity.ai.navigation;

public class GroundPathNavigation extends PathNavigation {
    private boolean canOpenDoors;

    public void setCanOpenDoors(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }
    public boolean canOpenDoors() { return canOpenDoors; }
}
