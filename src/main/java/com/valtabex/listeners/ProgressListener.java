/*
 * One callback reporting bytes read, total content length and a done flag.
 */
package com.valtabex.listeners;

public interface ProgressListener {
    void update(long bytesRead, long contentLength , boolean done);
}
