// Stand-in for the outside GUI library's dev.boredhuman.util.FutureCallBack (runs a job, hands its result to a callback).
package dev.boredhuman.util;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public class FutureCallBack<T> implements Runnable {

    private final Callable<T> job;
    private final Consumer<T> callback;

    public FutureCallBack(Callable<T> job, Consumer<T> callback) {
        this.job = job;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.accept(job.call());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
