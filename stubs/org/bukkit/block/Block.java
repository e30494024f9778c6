// Stand-in for Bukkit's Block: the stand-in server has no blocks to describe.
package org.bukkit.block;

public class Block {
}
