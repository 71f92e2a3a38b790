// Stand-in for Firebase Performance's Trace: the tracing service is not rebuilt, so stopping a trace sends nothing.
package com.google.firebase.perf.metrics;

public class Trace {
    public void stop() {
    }
}
