// Stand-in for Minecraft's net.minecraft.inventory.ContainerDispenser: 9 dispenser slots then the player's 36.
package net.minecraft.inventory;

public class ContainerDispenser extends Container {
    public ContainerDispenser() {
        super(45);
    }
}
