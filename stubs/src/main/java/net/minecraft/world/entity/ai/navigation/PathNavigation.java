// Stand-in for Minecraft's PathNavigation: keeps where it was sent (x, y, z, speed); walks nowhere.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    private double[] target;

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new double[] {x, y, z, speed};
        return true;
    }

    public double[] target() { return target; }
}
