package app.task;

import app.core.Context2;
import app.core.Task;

/**
 * <p>
 * Task which delegates its execution to another inner task implementing the
 * <code>Task</code> interface.
 * </p>
 * 
 */
public class DelegatingTask extends app.core.AbstractTask implements Task {

	/**
	 * Public and non-final, so it can be replaced after construction; totalSteps and toString read
	 * whatever value it holds at that moment.
	 */
	public Task inner;

	/**
	 * <p>
	 * Creates a new delegating task which runs the specified inner task
	 * </p>
	 *
	 * 
	 * @param inner the inner task (must not be null!)
	 */
	public DelegatingTask(Task inner) {
		// Null is not checked here. A null inner fails later, with NullPointerException, in
		// execute, totalSteps or toString.
		this.inner = inner;
	}

    /**
     * <p>Tells the inner task to run with the given context.</p>
     * 
     * @param context
     */
    public void runInner(Context2 context) {
        // Subclasses override execute and call this to reach the inner task.
        inner.execute(context);
    }

	public Task getInner() {
		return this.inner;
	}

	@Override
	public int totalSteps() {
		return this.inner.totalSteps();
	}

	@Override
	public void execute(Context2 context) {
		runInner(context);
	}

    @Override
    public String toString() {
        return inner.toString();
    }

}
