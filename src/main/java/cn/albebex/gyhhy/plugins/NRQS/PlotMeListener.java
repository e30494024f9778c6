/*
 * Blocks QuickShop shop creation on PlotMe plots that the player neither owns nor is allowed on.
 * For each event it points two static wrappers at the shop's world and location and queries
 * PlotMeCoreManager with them. Cancelled events, disabled PlotMe support and holders of nrqs.admin
 * skip the check. Because the wrappers are static and changed on each event, every listener
 * instance shares them.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import com.worldcretornica.plotme_core.Plot;
import com.worldcretornica.plotme_core.PlotMeCoreManager;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.maxgamer.quickshop.Shop.Shop;
import org.maxgamer.quickshop.Shop.ShopCreateEvent;

/**
 * PlotMe插件兼容
 */
public class PlotMeListener implements Listener
{
    /**
     * Reused across events; since setLocation and setWorld ignore null, a null world leaves the
     * previous one in place.
     */
    private static final M_BukkitLocation l = new M_BukkitLocation();
    private static final M_BukkitWorld world = new M_BukkitWorld();
    private final NoResidenceQuickShop pl;

    public static PlotMeCoreManager manager()
    {
        return PlotMeCoreManager.getInstance();
    }

    PlotMeListener(NoResidenceQuickShop pl)
    {
        this.pl = pl;
    }

    @EventHandler
    public void listener(ShopCreateEvent event)
    {
        Shop shop = event.getShop();
        Player p = event.getPlayer();
        if (event.isCancelled())
        {
            pl.debug("Cancelled.");
            return;
        }
        if (!NoResidenceQuickShop.plotme)
        {
            return;
        }
        if (p.hasPermission("nrqs.admin"))
        {
            event.setCancelled(false);
            pl.debug("Admin, break.");
            return;
        }
        Location loc = shop.getLocation();
        world.setWorld(loc.getWorld());
        l.setLocation(loc);
        // Shops in worlds that are not plot worlds are left alone.
        if (manager().isPlotWorld(world))
        {
            String id = manager().getPlotId(l);
            // Positions outside any plot give no id and are not restricted.
            if (id == null || id.isEmpty())
            {
                return;
            }
            Plot plot = manager().getPlotById(id, world);
            if (plot == null)
            {
                return;
            }
            // Owner or an allowed player passes; anyone else is blocked, and the message is sent
            // only if messages.no-plot-alowed is set.
            if (!p.getUniqueId().equals(plot.getOwnerId()) && !plot.isAllowed(p.getUniqueId()))
            {
                event.setCancelled(true);
                final String msg = pl.getConfig().getString("messages.no-plot-alowed", null);
                if(msg!=null)
                	p.sendMessage(StringHelper.color(msg));
            }
        }
    }
}
