/*
 * Runs its inner task a fixed, non-negative number of times, stopping early when the context asks.
 */
package app.task;

import app.core.Context2;
import app.core.Task;

/**
 * <p>
 * Wrapper task which executes its inner task <code>n</code> times.
 * </p>
 * 
 */
public class RepeatTask extends DelegatingTask {

	private int times;

	public RepeatTask(Task inner, int times) {
		super(inner);
		if (times < 0)
			throw new IllegalArgumentException(
					"Repetition count must be >= 0");
		this.times = times;
	}

	@Override
	public int totalSteps() {
		// An inner task of 4 steps repeated 3 times reports 12; a count of 0 reports 0.
		return super.totalSteps() * times;
	}

	@Override
	public void execute(Context2 context) {
		for (int i = 0; i < times; i++) {
			// Checked before each run, so a stop request ends the loop before the next repetition
			// rather than midway through one.
			if (context.shouldStop())
				break;
			super.execute(context);
		}
	}

	@Override
	public String toString() {
		return super.toString() + "(repeated)";
	}

}
