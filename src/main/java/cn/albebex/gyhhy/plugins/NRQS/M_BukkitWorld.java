/*
 * Wraps a Bukkit World as PlotMe's BukkitWorld, passing null to the superclass and serving getName
 * and getWorld from its own replaceable field. A null passed to setWorld keeps the previous world.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import com.worldcretornica.plotme_core.bukkit.api.BukkitWorld;

import org.bukkit.World;

public class M_BukkitWorld extends BukkitWorld
{
    private World world_;

    public void setWorld(World world)
    {
        if (world == null)
        {
            return;
        }
        this.world_ = world;
    }

    @Override
    public String getName()
    {
        return world_.getName();
    }

    @Override
    public World getWorld()
    {
        return world_;
    }

    public M_BukkitWorld()
    {
        this(null);
    }

    public M_BukkitWorld(World world)
    {
        super(null);
        setWorld(world);
    }
}
