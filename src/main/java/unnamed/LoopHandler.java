/*
 * Runs on LoopThread. Each message moves one queued task into the thread pool, then waits for a
 * poolSemaphore permit, so this thread blocks while every permit is held.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class LoopHandler extends Handler
{
    final LoopThread loopThread;

    LoopHandler(LoopThread loopThread)
    {
        this.loopThread = loopThread;
    }

    @Override
    public void handleMessage(Message msg)
    {
        loopThread.loader.threadPool.execute(loopThread.loader.getTask());
        try
        {
            loopThread.loader.poolSemaphore.acquire();
        }catch(InterruptedException e){

        }

    }
}
