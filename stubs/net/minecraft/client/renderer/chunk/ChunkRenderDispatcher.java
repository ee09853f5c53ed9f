// Stand-in for Minecraft's ChunkRenderDispatcher, with the project's ChunkRenderDispatcherHook applied at the head of getNextChunkUpdate.
package net.minecraft.client.renderer.chunk;

import com.valdelin.valdelin.mixins.hooks.ChunkRenderDispatcherHook;

import java.util.concurrent.LinkedBlockingQueue;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class ChunkRenderDispatcher {

    public final LinkedBlockingQueue<ChunkCompileTaskGenerator> queue = new LinkedBlockingQueue<>();
    private final ChunkRenderDispatcherHook hook = new ChunkRenderDispatcherHook();

    /** getNextChunkUpdate: the hook may hold the caller first; null when nothing is queued. */
    public ChunkCompileTaskGenerator func_178511_d() throws InterruptedException {
        hook.chunkQueue(new CallbackInfoReturnable<ChunkCompileTaskGenerator>());
        // Minecraft blocks on take here; poll returns at once.
        return queue.poll();
    }
}
