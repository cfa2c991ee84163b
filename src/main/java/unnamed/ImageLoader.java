/*
 * Process-wide loader that decodes image files into scaled bitmaps off the calling thread and
 * keeps them in a memory cache. loadImage tags the view and either posts a cached bitmap straight
 * to UiHandler or queues a LoadImageTask. Each addTask sends one message to LoopHandler on
 * LoopThread, which moves one task into the fixed pool. poolSemaphore starts with one permit per
 * pool thread; the handler takes a permit per dispatch and each finished task returns one, which
 * limits how far dispatch runs ahead of the pool. While the looper waits, new tasks collect in the
 * queue, and LIFO then serves the newest first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载的关键类
 */
public class ImageLoader
{

    /**
     * Created once by getInstance; the arguments of later calls are ignored.
     */
    private static ImageLoader instance;// 单例模式，使用单例
    private Thread loopThread;// Core Loop Thread
    ExecutorService threadPool;// Thread Pool
    private int threadCount = 1;// Thread Count
    private QueueType queueType= QueueType.LIFO;// Queue Type
    private LinkedList<Runnable> tasks;//Task Queue
    /**
     * Starts with no permits. LoopThread releases one after setting poolHandler, and addTask waits
     * on it until then.
     */
    volatile Semaphore semaphore = new Semaphore(0);
    volatile Semaphore poolSemaphore;//Thread pool signal
    private LruCache<String, Bitmap> cache;//Bitmap  LruCache
    Handler poolHandler; //Thread Loop
    Handler uiHandler;//UI Loop

    private ImageLoader(int threadCount, QueueType queueType)
    {
        init(threadCount, queueType);
    }

    /**
     * Used by Bitmap.Options
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        //原图的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Scales only when both sides exceed the request. Example: a 2000x1000 image for a 500x500
        // view gives ratios 4 and 2, so max is 4. The *= 2.3f then gives 9.2, which the compound
        // assignment truncates to 9.
        if (width > reqWidth && height > reqHeight)
        {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = Math.max(widthRatio, heightRatio);
            inSampleSize *= 2.3f;
        }
        return inSampleSize;
    }

    /**
     * 反射获得ImageView设置的最大宽度和高度
     */
    private static int getFieldValue(Object object, String fieldName)
    {
        // Reads an int field declared on ImageView from the given object by reflection. Any
        // exception, or a value not between 1 and Integer.MAX_VALUE - 1, gives 0, which callers
        // treat as unknown.
        int val = 0;
        try
        {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE)
            {
                val = fieldValue;
                Log.e("TAG", val + "");
            }
        } catch (Exception e)
        {

        }
        return val;
    }

    /**
     * thread count and queueType
     *
     * @param threadCount proper thread count
     */
    public static ImageLoader getInstance(int threadCount, QueueType queueType)
    {
        // The lock is taken only while no instance exists; the second check stops two racing
        // callers from both creating one.
        if (instance == null)
        {
            synchronized (ImageLoader.class)
            {
                if (instance == null)
                {
                    instance = new ImageLoader(threadCount, queueType);
                }
            }
        }
        return instance;
    }

    ImageSize getImageViewSize(ImageView imageView)
    {
        ImageSize imageSize = new ImageSize(this);
        DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        // Each side falls back in order: the current size (skipped for WRAP_CONTENT), the layout
        // param value, the view's max size, then the screen size. Example: a wrap_content view
        // with no max width set gets the screen width, because the max field holds
        // Integer.MAX_VALUE, which reads as 0.
        int width = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getWidth();
        if (width <= 0) width = layoutParams.width;
        if (width <= 0) width = getFieldValue(imageView, "mMaxWidth");

        if (width <= 0) width = displayMetrics.widthPixels;

        int height = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : imageView.getHeight();
        if (height <= 0) height = layoutParams.height;
        if (height <= 0) height = getFieldValue(imageView, "mMaxHeight");
        if (height <= 0) height = displayMetrics.heightPixels;

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    /**
     * Get bitmap from memory
     */
    Bitmap getBitmapFromCache(String path)
    {
        return cache.get(path);
    }

    Bitmap decodeSampledBitmap(String path, int width, int height)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,只解析图片的尺寸，不分配Bitmap的内存
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);

        // outWidth and outHeight from the bounds-only pass feed the sample size. The flag must be
        // cleared before the second decodeFile, or no pixels would be decoded. decodeFile returns
        // null when the file cannot be decoded.
        options.inSampleSize=calculateInSampleSize(options,width,height);
        options.inJustDecodeBounds=false;
        return BitmapFactory.decodeFile(path,options);
    }

    /**
     * 取出一个任务
     */
    final synchronized Runnable getTask()
    {
        // Synchronized with addTask, because the LinkedList is shared between the caller's thread
        // and LoopThread. FIFO takes the oldest task and LIFO the newest. Each message comes from
        // one addTask, so the queue holds a task whenever this is called from LoopHandler.
        if (queueType == QueueType.FIFO)
        {
            return tasks.removeFirst();
        } else if (queueType == QueueType.LIFO)
        {
            return tasks.removeLast();
        }
        return null;
    }

    /**
     *do add taks
     */
    private synchronized void addTask(Runnable runnable)
    {
        // Blocks only until LoopThread has published poolHandler; after that the null check skips
        // the wait.
        try
        {
            //请求信号量，防止poolHandler为空
            if(poolHandler==null)
                semaphore.acquire();
        }catch(InterruptedException e){
        }
        tasks.add(runnable);
       // LoopHandler never reads the message's what value; only the message's arrival matters.
       poolHandler.sendEmptyMessage(0x110);
    }

    /**
     * add bitmap to LruCache
     */
    void addBitmapToCache(String path, Bitmap bitmap)
    {
        // Keeps the first bitmap stored for a path and skips null, so a failed decode adds no
        // cache entry.
        if (getBitmapFromCache(path) == null)
        {
            if (bitmap != null)
                cache.put(path, bitmap);
        }
    }

    private void init(int threadCount, QueueType queueType)
    {
        loopThread = new LoopThread(this);
        loopThread.start();
        // The cache budget is one eighth of the maximum heap in bytes; for example, a 256 MB limit
        // gives 32 MB. The value is cast to int before the division.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheMemory = maxMemory / 8;
        //初始化Cache的大小
        cache = new BitmapMemoryCache(this,cacheMemory);

        //创建线程池
        threadPool = Executors.newFixedThreadPool(threadCount);
        poolSemaphore = new Semaphore(threadCount);
        tasks=new LinkedList<Runnable>();
        this.queueType=queueType==null?QueueType.LIFO:queueType;
    }

    public void loadImage(String path, ImageView imageView)
    {
        // The tag records the latest requested path. UiHandler compares it, so a recycled view
        // ignores results meant for an older path.
        imageView.setTag(path);
        //初始化uihandler
        if(uiHandler==null)
            uiHandler=new UiHandler(this);

        Bitmap bm=getBitmapFromCache(path);
        // Even a cache hit goes through a message, so every view update happens on UiHandler's
        // thread.
        if(bm!=null){
            LoadResult loadResult=new LoadResult(this);
            loadResult.bitmap=bm;
            loadResult.imageView=imageView;
            loadResult.path=path;
            Message msg=Message.obtain();
            msg.obj=loadResult;
            uiHandler.sendMessage(msg);
        }else{
            //添加一个任务
            addTask(new LoadImageTask(this, imageView, path));

        }
    }

}
