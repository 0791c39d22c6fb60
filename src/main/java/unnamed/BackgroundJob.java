/*
 * Runs a Task on the client's pool and hands its result, or the error it threw, to the matching
 * Converter on the main looper (the client's mainHandler).
 */
package unnamed;

import android.os.Handler;

public final class BackgroundJob implements Runnable {
    public final Object task;
    public final Object client;
    public final Object onResult;
    public final Object onError;
    public final Object outcome;
    public final byte tag;

    // tag 2: run the task; the posted copies (tags 0 and 1) deliver a result or an error.
    public BackgroundJob(Object task, Object client, Object onResult, Object onError, byte tag) {
        this(task, client, onResult, onError, null, tag);
    }

    private BackgroundJob(Object task, Object client, Object onResult, Object onError, Object outcome, byte tag) {
        this.task = task;
        this.client = client;
        this.onResult = onResult;
        this.onError = onError;
        this.outcome = outcome;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                ((Converter) this.onResult).invoke(this.outcome);
                return;
            case 1:
                ((Converter) this.onError).invoke(this.outcome);
                return;
            default: {
                BackgroundJob delivery;
                try {
                    delivery = new BackgroundJob(null, null, this.onResult, null, ((Task) this.task).execute(), (byte) 0);
                } catch (Throwable e) {
                    delivery = new BackgroundJob(null, null, null, this.onError, e, (byte) 1);
                }
                ((Handler) ((VinylClient) this.client).mainHandler).post(delivery);
            }
        }
    }
}
