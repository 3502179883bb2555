// Stand-in for NeoForge (FML): the client setup, fired on the mod bus; queued work runs when the host finishes the setup.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        work.add(task);
        return CompletableFuture.completedFuture(null);
    }

    /** Host side: runs the queued work, as the main thread does after the parallel setup. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
