/*
 * Background looper thread for ImageLoader. It creates poolHandler on its own Looper, then
 * releases semaphore so addTask can go on.
 */
package unnamed;

import android.os.Looper;

class LoopThread  extends Thread
{
    final ImageLoader loader;

    LoopThread(ImageLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        //looper
        Looper.prepare();
        // Must come after Looper.prepare, since the Handler binds to this thread's Looper.
        loader.poolHandler=new LoopHandler(this);
        //释放一个信号量
        loader.semaphore.release();
        Looper.loop();
    }
}
