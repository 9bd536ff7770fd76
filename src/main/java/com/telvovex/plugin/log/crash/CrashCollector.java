/*
 * Installs itself as the default uncaught-exception handler. It reports each crash's stack trace
 * through LogReporter, then passes the crash on to the handler that was installed before. Because
 * init unwraps an earlier CrashCollector, calling init twice replaces the handler instead of
 * stacking two.
 */
package com.telvovex.plugin.log.crash;

import com.telvovex.plugin.loader.LoaderEnvironment;
import com.telvovex.plugin.log.LogReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃收集，上报后交给原来的处理器
 */
public final class CrashCollector implements Thread.UncaughtExceptionHandler {
    private LoaderEnvironment environment;
    private Thread.UncaughtExceptionHandler previous;

    private CrashCollector(LoaderEnvironment environment, Thread.UncaughtExceptionHandler previous) {
        this.environment = environment;
        this.previous = previous;
    }

    public static void init(LoaderEnvironment environment) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashCollector) {
            // Without this, a second init would wrap the first collector and report each crash
            // twice.
            previous = ((CrashCollector) previous).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashCollector(environment, previous));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        // Captures the full stack trace as text for the report.
        ex.printStackTrace(new PrintWriter(trace));
        LogReporter.getInstance(environment).report("83", trace.toString());
        if (previous != null) {
            // With no earlier handler the chain stops here, and the default behaviour that handler
            // would give is skipped.
            previous.uncaughtException(thread, ex);
        }
    }
}
