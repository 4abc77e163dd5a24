package com.braletor.mn.app;

import com.braletor.mn.booter.Shell;

/**
 * Task of the push process.
 */
final class PushProcess extends AppTask {

    /**
     * Process name: the package name followed by {@code ":push"}.
     */
	public static final String pushProcessName = AppContext.getPackageName() + ":push";

	/**
	 * The process name is the package name with ":push" appended; execute does no work.
	 */
	private Shell shell = new Shell();

	public PushProcess(MiniApplication app) {
		super(app);
	}
	
	@Override
	public void execute() {
	}

	@Override
	public String toString() {
		return pushProcessName;
	}

}
