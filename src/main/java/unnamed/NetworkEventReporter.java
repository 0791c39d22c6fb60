/*
 * Runnable that hands one network metrics event to the reporter's playback session, so the report
 * happens on whichever thread runs it.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public final class NetworkEventReporter implements Runnable {
	public final NetworkReporterHost reporter;
	public final NetworkEvent event;


	public NetworkEventReporter(final NetworkReporterHost reporter, final NetworkEvent networkEvent) {
		this.reporter = reporter;
		this.event = networkEvent;
	}

	@Override
	public final void run() {
		final NetworkEvent event = this.event;
		this.reporter.playbackSession.reportNetworkEvent(event);
	}
}
