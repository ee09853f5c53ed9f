/*
 * At the start of each getNextChunkUpdate call, holds the calling thread while ChunkQueue is
 * enabled, two Minecraft client fields are non-null and the static RenderChunk value
 * field_178592_a exceeds updateLimit.
 */
package com.valdelin.valdelin.mixins.hooks;

import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.fps.ChunkQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkCompileTaskGenerator;
import net.minecraft.client.renderer.chunk.ChunkRenderDispatcher;
import net.minecraft.client.renderer.chunk.RenderChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkRenderDispatcher.class)
public class ChunkRenderDispatcherHook {

    @Inject(method = "getNextChunkUpdate", at = @At("HEAD"))
    public void chunkQueue(CallbackInfoReturnable<ChunkCompileTaskGenerator> cir) throws InterruptedException {
        try {
            ChunkQueue chunkQueue = Manager.getManager(ModuleManager.class).getModule(ChunkQueue.class);
            Minecraft mc = Minecraft.func_71410_x();
            // Rechecked after each waitTime sleep; with updateLimit 5 the thread waits while the
            // value is 8 and goes on at 5.
            while (mc.field_71441_e != null && mc.field_71439_g != null && chunkQueue.isEnabled() && RenderChunk.field_178592_a > chunkQueue.updateLimit.value.intValue()) {
                Thread.sleep(chunkQueue.waitTime.value.longValue());
            }
        } catch (NullPointerException err) {
            err.printStackTrace();
        }
    }
}
