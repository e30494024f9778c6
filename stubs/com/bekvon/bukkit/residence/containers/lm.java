// Stand-in for Residence's message list.
package com.bekvon.bukkit.residence.containers;

/**
 * Only Flag_Deny of Residence's many messages is kept here.
 */
public enum lm {
	Flag_Deny("&cYou don't have the &6%1 &cflag here.");

	private final String message;

	lm(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
