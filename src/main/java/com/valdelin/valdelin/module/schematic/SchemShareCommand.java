package com.valdelin.valdelin.module.schematic;

import com.github.galroren.schematica.proxy.ClientProxy;

import java.util.Arrays;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

/**
 * The client command SchemShare's chat lines run when clicked ("/<name> x y z f1 r5 ..."). It fills
 * argsToDoWhenLoad as [name, x, y, z, token...] and aligns the loaded schematic now, or the next
 * one when it loads.
 */
public class SchemShareCommand extends CommandBase {

	@Override
	public String func_71517_b() {
		// Also stored as the first entry of argsToDoWhenLoad.
		return "ssfalcun";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/" + func_71517_b() + " <x> <y> <z> [f<1-6>|r<1-6>...]";
	}

	@Override
	public boolean func_71519_b(ICommandSender sender) {
		// Any sender may run it, so clicking a shared chat line always works.
		return true;
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] args) {
		SchemShare share = SchemShare.getInstance();
		// Cleared first, so only the latest click's arguments apply.
		share.argsToDoWhenLoad.clear();
		share.argsToDoWhenLoad.add(func_71517_b());
		share.argsToDoWhenLoad.addAll(Arrays.asList(args));
		// With no schematic loaded, the arguments wait for the next one.
		if (ClientProxy.schematic != null)
			share.onloadComplete();
	}

}
