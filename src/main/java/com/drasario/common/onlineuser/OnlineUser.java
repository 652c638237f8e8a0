package com.drasario.common.onlineuser;

/**
 * One logged-in user: the session id of the login and when it was made.
 */
public class OnlineUser {
	private String sessionId;
	/**
	 * Set at login from System.currentTimeMillis(), in milliseconds since the epoch. Nothing shown
	 * here updates it later.
	 */
	private long lastAccessTime;

	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public long getLastAccessTime() {
		return lastAccessTime;
	}
	public void setLastAccessTime(long lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}
}
