package app.task;

import app.core.Action;
import app.core.Context2;
import app.core.Task;

/**
 * <p>
 * Task which protects the execution of an inner task with a callback template.
 * </p>
 *
 */
public class GuardedTask extends DelegatingTask {

	/**
	 * <p>
	 * Creates a new delegating task which runs the specified inner task
	 * </p>
	 *
	 * @param inner the inner task (must not be null)
	 */
	public GuardedTask(Task inner) {
		super(inner);
	}

	@Override
	public void execute(final Context2 context) {
		context.runGuarded(this, new Action() {
			@Override
			public void perform() throws Exception {
				// Once setUp has finished, tearDown runs even if the inner task throws.
				setUp();
				try {
					runInner(context);
				} finally {
					tearDown();
				}
			}
		});
	}

	/**
	 * Empty hooks for subclasses; both may throw, and the exception propagates out of perform.
	 */
	public void setUp() throws Exception {
	}

	public void tearDown() throws Exception {
	}

}
