/*
 * Base for repeating jobs. fire runs execute and schedules the next run, while runIfDue fires only
 * once the current time passes that schedule. Subclasses decide when to stop through isFinished.
 */
package com.evrario.gnz.battle.events;


public abstract class TimedTask
{
    private long lastRunTime =0 ;
    private int delay = 2000;
    /**
     * This starts at 0, so the first runIfDue call fires at once.
     */
    private long nextRunTime = 0;
    
    public void setDelay(int delay)
    {
        this.delay =delay;
    }
    
    public long getNextRunTime()
    {
        return nextRunTime;
    }
    
    public int getDelay()
    {
        return delay;
    }
    
    public void fire()
    {
        if(!isFinished())
        {
            lastRunTime = System.currentTimeMillis();
            // next run after the delay, moved by up to half of it either way
            nextRunTime = lastRunTime+getDelay()
                    +com.solbelor.glengine3d.e.a_2.randomInt(-getDelay()/2,getDelay()/2);
            // The next run time is set before execute runs, so a slow execute does not push back
            // the schedule.
            execute();
        }
    }
    
    public void runIfDue()
    {
        long currentTime = System.currentTimeMillis();
        if(!isFinished() && currentTime > getNextRunTime())
        {
            fire();
        }
    }
    
    abstract protected void execute();
    abstract public boolean isFinished();
}
