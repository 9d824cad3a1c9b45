/*
 * Runs executeWork off the event thread and then updateGui on it. When executeWork fails, the
 * failure is reported and updateGui is not run.
 */
package ble.support.gui;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

public abstract class VenusWorker<T> extends SwingWorker<T, Void> {

    protected abstract T executeWork() throws Exception;

    protected abstract void updateGui();

    @Override
    protected final T doInBackground() throws Exception {
        return executeWork();
    }

    @Override
    protected final void done() {
        try {
            get();
            updateGui();
        } catch (InterruptedException | ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
