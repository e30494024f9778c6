/*
 * Adapts a Bukkit Location to PlotMe's BukkitLocation type. The superclass is built with null, and
 * every overridden accessor reads its own wrapped Location instead. The wrapper can be reused:
 * setLocation swaps the wrapped Location, so one instance can be pointed at one position after
 * another. setX/setY/setZ, add and subtract change the wrapped Location itself, because Bukkit's
 * Location mutators change their own instance.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import com.worldcretornica.plotme_core.api.IBlock;
import com.worldcretornica.plotme_core.api.ILocation;
import com.worldcretornica.plotme_core.api.IWorld;
import com.worldcretornica.plotme_core.bukkit.api.BukkitBlock;
import com.worldcretornica.plotme_core.bukkit.api.BukkitLocation;
import com.worldcretornica.plotme_core.bukkit.api.BukkitWorld;

import org.bukkit.Location;

public class M_BukkitLocation extends BukkitLocation
{
    /**
     * Stays null until setLocation receives a non-null Location, and each accessor below
     * dereferences it.
     */
    private Location location_;
    /**
     * 定义啦个非法参数
     */
    public M_BukkitLocation()
    {
        // Leaves location_ unset, so setLocation must be called before any accessor.
        this(null);
    }
    private M_BukkitLocation(Location location)
    {
        // The superclass gets null; the accessors overridden here read location_ instead of its
        // state.
        super(null);
        setLocation(location);
    }
    /**
     * 定义啦一个方法，你会惊奇的发现，这个方法竟然与BukkitLocation的有点像
     *
     * @param location : 设置传进来地方的坐标 {@link Location}
     */
    public void setLocation(Location location)
    {
        // A null argument is ignored, so the previously wrapped Location is kept rather than
        // cleared.
        if(location != null)
        {
            this.location_ = location;
        }
    }
    @Override@SuppressWarnings("deprecation")
    public IWorld 		getWorld() 							{return new BukkitWorld(location_.getWorld());}
    @Override public int		getBlockX() 							{return location_.getBlockX();}
    @Override public int		getBlockY() 							{return location_.getBlockY();}
    @Override public int		getBlockZ() 							{return location_.getBlockZ();}

    @Override public double 	getX() 								{return location_.getX();}
    @Override public void 	setX(double x) 						 {location_.setX(x);}
    @Override public double 	getY() 								{return location_.getY();}
    @Override public void 	setY(double y) 						 {location_.setY(y);}
    @Override public double 	getZ() 								{return location_.getZ();}
    @Override public void 	setZ(double z) 						 {location_.setZ(z);}

    @Override@SuppressWarnings("deprecation")
    public IBlock 		getBlock() 							 {return new BukkitBlock(location_.getBlock());}

    @Override public Location	getLocation() 						{return this.location_;}

    @Override@SuppressWarnings("deprecation")
    public String toString()
    {
        return "World: " +
        			this.location_.getWorld().getName().toLowerCase() +
        			" X/Y/Z: " + this.getX() + "," + this.getY() + "," + this.getZ() +
        			" Block: " + this.getBlock();
    }

    @Override
    public ILocation add(double x, double y, double z)
    {
        // Bukkit's add changes location_ in place and returns that same object, so the returned
        // BukkitLocation and this wrapper share it.
        return new BukkitLocation(this.location_.add(x, y, z));
    }

    @Override
    public ILocation subtract(double x, double y, double z)
    {
        return new BukkitLocation(this.location_.subtract(x, y, z));
    }

    @Override@SuppressWarnings("deprecation")
    public ILocation clone()
    {
        // Wraps a copy, so later changes to the clone leave this wrapper's Location untouched.
        return new M_BukkitLocation(this.location_.clone());
    }
}
