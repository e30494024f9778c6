// Stand-in for Residence's Flags: a few flags of its own; more are added at runtime.
package com.bekvon.bukkit.residence.containers;

public enum Flags {
	build(1, 0, FlagMode.Both, "Allows or denies building", true),
	use(2, 0, FlagMode.Both, "Allows or denies the use of doors, levers and buttons", true),
	container(3, 0, FlagMode.Both, "Allows or denies the use of chests and furnaces", true);

	public enum FlagMode {
		Player, Residence, Both
	}

	Flags(int id, int data, FlagMode mode, String description, boolean enabled) {
	}
}
