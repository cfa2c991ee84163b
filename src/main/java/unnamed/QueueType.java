package unnamed;

/**
 * Selects which queued task ImageLoader runs next; LIFO serves the newest request first.
 */
public enum QueueType
{
    /**
     * Normal Queue
     */
    FIFO,
    /**
     * Stack Queue
     */
    LIFO;
}
