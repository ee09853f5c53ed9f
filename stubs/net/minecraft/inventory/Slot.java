// Stand-in for Minecraft's net.minecraft.inventory.Slot: one slot of a container (only counted).
package net.minecraft.inventory;

public class Slot {
}
