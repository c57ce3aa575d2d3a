package com.fendanex.cornucopia;

/**
 * Runs on the handler after a delay and only starts FloorDataFetchTask on a new thread, so the
 * network fetch stays off the handler's thread.
 */
class FloorLoginSuccessTask implements Runnable
{
	final FloorLoginTask loginTask;
	private final String home;
	
	FloorLoginSuccessTask(FloorLoginTask loginTask, String home)
	{
		this.loginTask = loginTask;
		this.home = home;
	}
	
	public void run()
	{
        new Thread(new FloorDataFetchTask(this, home)).start();
	}
}
