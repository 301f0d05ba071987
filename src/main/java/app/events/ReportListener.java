/*
 * Listener contract with six callbacks, each taking an int code plus a position, a message, a
 * result or string details; implementers decide what to record.
 */
package app.events;

/**
 * Receives event reports.
 */
public interface ReportListener {
	void onCountEvent(int action, int position);

	void onMessage(int action, String message);

	void onDetailedEvent(int event, String category, String action, String label);

	void onCodeWithDetails(int err_code, String category, String action, String label);

	void onIntEvent(int event, int res);

	void onPairEvent(int event, String key, String value);
}
