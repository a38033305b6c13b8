/*
 * Runs queued tasks one at a time, oldest first, on one daemon thread that the first getInstance
 * call creates and starts. After each pass the loop sleeps half a second, and enqueue interrupts
 * that sleep so new work starts sooner.
 */
package unnamed;

import java.util.Vector;

public final class TaskManager extends Thread
{
	private boolean running = false;
	private boolean busy = false;
	public Vector queue = null;
	private Task currentTask = null;
	private static TaskManager instance = null;
	/**
	 * The one queue, started on first use.
	 */
	public static synchronized TaskManager getInstance()
	{
		if (instance == null)
		{
			instance = new TaskManager();
			instance.setDaemon(true);
			instance.start();
		}
		return instance;
	}
	private TaskManager()
	{
		super("App-TaskManger");
		queue = new Vector();
	}
	@Override
	public final void start()
	{
		super.start();
	}
	public final void shutdown()
	{
		running = false;
		this.interrupt();
	}
	@Override
	public final void run()
    {
		running = true;
		while(running)
		{
			try 
			{
				this.processNext();
				// An interrupt that arrives while a task runs leaves the flag set, so this sleep
				// throws at once and the loop polls again.
				sleep(500L);
			}
			catch(InterruptedException ie)
			{
				markIdle();
			}
			catch (Exception e) 
			{
				// A failing task skips the reset in execute, so busy is cleared here to let later
				// tasks run.
				e.printStackTrace();
				markIdle();
			}
		}
    }
	/**
	 * Synchronized like execute, so a caller waits until any running task finishes.
	 */
	public final synchronized void enqueue(Task task, boolean priority)
	{
		queue.addElement(task);
		if(priority)
		{
			this.interrupt();
		}
		else
		{
			if(!this.busy)
			{
				this.interrupt();
			}
		}
	}
	private void markIdle()
	{
		busy = false;
	}
	private synchronized void execute(Task task)
	{
		busy = true;
		long start = System.currentTimeMillis();
		task.run();
		busy = false;
	}
	private void processNext()
	{
		if(!busy)
		{
			Task task = this.pollNext();
			if(task != null)
			{
				this.execute(task);
			}
		}
	}
	private Task pollNext()
	{
		Task task;
		if(queue.size() > 0)
		{
			task = (Task)queue.remove(0);
			return task;
		}
		return null;
	}
}
