/*
 * Executor that runs each task immediately on the calling thread, exposed as one shared static
 * instance.
 */
package app.util.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

	public static final DirectExecutor instance;//Value assigned below	

	static {
		//static constructor
		instance = new DirectExecutor();
	}
	
	@Override
	public void execute(Runnable task) {
		task.run();
	}
}
