package helix.graph.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handler class that processes a list of Runnable elements either in
 * concurrent or sequential mode, according to the specified pool size.
 * 
 **/
public class ConcurrentService {

    protected int poolSize_ = 0;
    protected int nbProcess_ = 0;
    protected boolean enabled_ = false;

    protected ExecutorService executor_;
    protected ReentrantLock lock_;
    protected CountDownLatch latch_;


    /**
     * Constructs a new handler with the provided pool size.
     * @param poolSize the number of available cores.
     * A value < 1 means that all the available cores are considered in concurrent mode.
     * A pool size of 1 gives the sequential mode.
     */
    public ConcurrentService(int poolSize) {
        
        // Any value below 1 falls back to the processor count.
        poolSize_ = poolSize >= 1 ? poolSize : getAvailableProcessors();
        
        // The pool exists even in sequential mode, but it gets no work there because addProcess
        // runs tasks inline.
        executor_ = Executors.newFixedThreadPool(poolSize_);
        lock_ = new ReentrantLock();
        // A latch opens when the running count drops to zero; a new one is made each time the
        // count leaves zero.
        latch_ = new CountDownLatch(1);
        
        // A pool size of 1 gives sequential mode.
        enabled_ = poolSize_ > 1;
    }
    
    
    /**
     * Constructs a new handler with all cores available.
     */
    public ConcurrentService() {
        this(0);
    }


    /**
     * Returns the number of processors available to the Java virtual machine.
     * @return the maximum number of available processors.
     */
    public static int getAvailableProcessors() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.availableProcessors();
    }
    
    
    /**
     * Indicates if the current handler is in concurrent mode or not.
     * @return True if the handler works in concurrent mode.
     */
    public boolean isEnabled() {
        return enabled_;
    }


    /**
     * Returns the size of the pool given at construction time.
     * @return the pool size.
     */
    public int getPoolSize() {
        return poolSize_;
    }


    /**
     * Returns the number of running processes.
     * @return the number of processes added with {@link #addProcess} 
     * that have not returned yet.
     * The process returns only when the function Runnable::run() 
     * has returned the control.
     */
    public int getNbRunningProcesses() {
        return nbProcess_;
    }


    /**
     * Adds a new process to execute.
     * In concurrent mode, the process is handed to the thread pool.
     * In sequential mode, the function Runnable::run() is 
     * called and returns when this function has finished.
     * @param r the process to add.
     */
    public void addProcess(Runnable r) {
        if (enabled_) {
            // The Wrapper counts the task on the calling thread before the pool receives it.
            Wrapper w = new Wrapper(r);
            executor_.execute(w);
        } else {
            r.run();
        }
    }
    
    
    /**
     * Adds a list of new processes to execute.
     * @param rs an iterable collection of processes to add.
     * Each process is added as described in the
     * {@link #addProcess(Runnable)} method.
     */
    public void addProcess(Iterable<Runnable> rs) {
        for (Runnable r: rs) {
            addProcess(r);
        }
    }

    
    public void lock() {
        // In sequential mode lock and unlock do nothing; in concurrent mode every lock needs a
        // matching unlock.
        if (enabled_) lock_.lock();
    }
    
    
    public void unlock() {
        if (enabled_) lock_.unlock();
    }
    

    /**
     * Blocks the current code waiting for processes to finish.
     * All added processes must be terminated.
     */
    public void waitCompletion() {
        // In sequential mode every process has already run inline.
        if (!enabled_) return;
        try {
            // An interrupt ends the wait silently and the interrupt status is not restored.
            latch_.await();
        } catch (InterruptedException e) {
            // nop
        }
    }
    
    
    /**
     * Terminates properly the thread pool.
     */
    public void shutdown() {
        if (!enabled_) return;
        executor_.shutdown();
        try {
            // This waits without a practical time limit.
            executor_.awaitTermination(Integer.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // nop
        }
    }
    
    
    /**
     * Utility class that wraps a process and maintains the number of 
     * running processes.
     **/
    protected class Wrapper implements Runnable {

        Runnable process_;

        
        public Wrapper(Runnable r) {
            process_ = r;
            lock_.lock();
            try {
                if (++nbProcess_ == 1) latch_ = new CountDownLatch(1);
            } finally {
                lock_.unlock();
            }
        }

        
        @Override
        public void run() {
            // This is the running count when the task starts, and it is used only to label the
            // error message.
            int pidx = nbProcess_;
            try {
                process_.run();
            } catch (Exception e) {
                System.err.println(
                        "*** process "
                        + pidx
                        + " aborted : "
                        + e.getMessage());
                e.printStackTrace();
            }
            lock_.lock();
            try {
                --nbProcess_;
                // The count reaching zero releases anyone blocked in waitCompletion.
                if (nbProcess_ == 0) latch_.countDown();
            } finally {
                lock_.unlock();
            }
        }

    } // -> Wrapper

} // -> ConcurrentService
