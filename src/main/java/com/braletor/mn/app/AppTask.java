package com.braletor.mn.app;

/**
 * Base class of all tasks to execute.
 * 
 * 
 */
public abstract class AppTask {
	protected final MiniApplication app;

	public AppTask(MiniApplication app) {
		this.app = app;
	}

	/**
	 * Subclasses do their work here, reaching the application through app.
	 */
	public abstract void execute();
}
