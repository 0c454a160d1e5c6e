/*
 * Runs the tasks of a suite concurrently, one new thread each, and makes execute return only after
 * every one of them has finished. Each thread reports completion through markDone, which
 * increments a shared counter and wakes waiters. awaitAll sleeps on this object's monitor until
 * that counter reaches taskCount().
 */
package app.task;

import app.core.Context2;
import app.core.TaskHost;
import app.core.Task;
import app.core.TaskSuite;

public class ParallelTask extends TaskSuite {

    private volatile int completed;

    @Override
    public void execute(final Context2 context) {
        // Reset before the suite starts so that a repeated execute counts only the tasks of this
        // run.
        completed = 0;
        super.execute(context);
        awaitAll();
    }

    @Override
    public void runInThread(final Task task, final Context2 context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    task.execute(context);
                } finally {
                    // In a finally block, so a task that throws still counts and awaitAll cannot
                    // wait forever on it.
                    markDone();
                }
            }
        }.start();
    }

    public synchronized void markDone() {
        completed++;
        notifyAll();
    }

    public synchronized void awaitAll() {
        boolean interrupted = false;
        while (completed < taskCount()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt is remembered and the wait continues until all tasks finish;
                // the interrupt flag is restored afterwards.
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public ParallelTask() {
    }

    public ParallelTask(Class<? extends TaskHost> profile) {
        super(profile);
    }

    public ParallelTask(String identifier) {
        super(identifier);
    }

    public ParallelTask(Class<? extends TaskHost> profile, String identifier) {
        super(profile, identifier);
    }


}
