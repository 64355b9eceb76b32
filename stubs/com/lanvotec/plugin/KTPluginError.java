/*
 * Working replacement for the KTPlay plug-in framework's error (the framework is not to be had
 * here): a numeric code with the texts a host shows to its user.
 */
package com.lanvotec.plugin;

public class KTPluginError {
	public final int code;
	public final String description;
	public final String reason;
	public final String suggestion;

	/** source is the caller's context or name; this replacement does not keep it. */
	public KTPluginError(int code, String description, String reason, String suggestion, Object source) {
		this.code = code;
		this.description = description;
		this.reason = reason;
		this.suggestion = suggestion;
	}

	@Override
	public String toString() {
		return "KTPluginError " + code + ": " + description + " / " + reason + " / " + suggestion;
	}
}
