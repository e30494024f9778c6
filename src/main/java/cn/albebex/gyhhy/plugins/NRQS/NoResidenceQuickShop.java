/*
 * Main plugin class. On enable it looks up the Residence, QuickShop and PlotMe plugins, casts the
 * ones switched on in config, loads settings and registers the listeners. If QuickShop is absent
 * or a cast fails, it disables itself on the next tick. reloadConfig reads the support switches,
 * the debug flag and the world white and black lists, and, when Residence support is on, finds or
 * adds the Residence flag that gates shop creation. The static format_args map is the parameter
 * table for StringHelper.variable, and every writer locks it first. An update check runs
 * asynchronously after enable; its text goes to the console and, on join, to permitted players.
 */
package cn.albebex.gyhhy.plugins.NRQS;

import cn.albebex.gyhhy.plugins.NRQS.debug.DebugHelper;
import cn.albebex.gyhhy.plugins.NRQS.update.UpdateManager;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.containers.Flags;
import com.worldcretornica.plotme_core.bukkit.PlotMe_CorePlugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.maxgamer.quickshop.QuickShop;

public class NoResidenceQuickShop extends JavaPlugin implements ErrorOutputable {
	/**
	 * A single map shared by debug, log, commands and listeners; each call locks it, then clears it
	 * or overwrites its keys, so it must not be relied on between calls.
	 */
	public static final HashMap<String, Object> format_args = new HashMap<>();

	/**
	 * 开启debug模式
	 */
	public static boolean debug = false;
	/**
	 * SX 模式
	 */
	public static boolean debugSX = false;
	/**
	 * Keys for the plugin name and the formatted line in the prefix templates; only the first two
	 * are used.
	 */
	private static String formatKeys[] = { "0", "1", "2", "3", "4" };
	
	private Residence residence;

	private Plugin resi;
	private Plugin qui;
	private Plugin plot;
	
	private QuickShop quick;

	private PlotMe_CorePlugin pl_core;

	private List<String> whiteworld;
	private List<String> blackworld;
	
	/**
	 * 支持PloteMe
	 */
	public static boolean plotme = false;
	
	/**
	 * 支持Residence
	 */
	public static boolean residenceSupport = false;

	/**
	 * Set in onEnable; storeFile is created only if debug is already true at that moment.
	 */
	private static File configFile;
	private static File storeFile;

	/**
	 * Value passed to the flag check for players with no explicit setting of the flag.
	 */
	private boolean flagdef;

	private Flags flag;

	private String mess;

	
	public List<String> getWhiteWorlds() {
		return whiteworld;
	}
	
	public List<String> getBlackWorlds() {
		return blackworld;
	}
	
	/**
	 * 得到Residence插件
	 * @see {@link #residence}
	 */
	public Residence getResidencePlugin() {
		return residence;
	}
	
	/**
	 * 得到QuickShop插件
	 * @see {@link #quick}
	 */
	public QuickShop getQuick() {
		return quick;
	}
	
	/**
	 * DEBUG消息驱动接口
	 * @param format
	 * @param args
	 */
	public void debug(String format, Object... args) {
		// Returns before touching the shared map when debug is off.
		if (!debug)
			return;
		synchronized(format_args) {
		format_args.clear();
		// Positional args become keys "0", "1" and so on, so {0} in the format picks args[0].
		for (int i = 0; i < args.length; i++)
			format_args.put(String.valueOf(i), args[i]);
		String line = StringHelper.variable(format, format_args);
		// Keys 0 and 1 are overwritten after the message is formatted; e.g. debug("x={0}", 5)
		// first yields "x=5", then the prefix template gets {0} = plugin name and {1} = "x=5".
		format_args.put(formatKeys[0], getName());
		format_args.put(formatKeys[1], line);
		getServer().getConsoleSender().sendMessage(
				StringHelper.variable("§c[§f{0}§c]§e[DEBUG]§b {1}", format_args));
		}
	}

	/**
	 * 信息输出接口
	 * @param format
	 * @param args
	 */
	public void log(String format, Object... args) {
		synchronized(format_args) {
		format_args.clear();
		for (int i = 0; i < args.length; i++)
			format_args.put(String.valueOf(i), args[i]);
		String line = StringHelper.variable(format, format_args);
		format_args.put(formatKeys[0], getName());
		format_args.put(formatKeys[1], line);
		getServer().getConsoleSender().sendMessage(
				StringHelper.variable("§c[§f{0}§c]§b {1}", format_args));
		}
	}

	
	public Flags getMainFlag() {
		return flag;
	}
	
	@Override
	public void reloadConfig() {
		debug("reloading config...");
		super.reloadConfig();
		// In SX mode the file config is loaded, copied to storeFile when one exists and dumped
		// through DebugHelper.
		if(debugSX)
		try {
			getConfig().load(configFile);
			if(storeFile!=null)
			getConfig().save(storeFile);
			DebugHelper.StoreRes("config.yml", this, true);
			System.out.println(DebugHelper.getConfig(this));
		} catch (IOException | InvalidConfigurationException ex) {
			ex.printStackTrace(System.err);
		}
		minloadConf();
		// A switch turned on in config is forced off when its plugin is missing; residence is
		// assigned only in onEnable, so switching Residence on later and reloading leaves support
		// off.
		if(plot==null)
			plotme = false;
		if(residence == null)
			residenceSupport = false;
		// The current debug value is the default, so a missing key keeps it.
		debug = getConfig().getBoolean("debug", debug);
		if(debug)
			debug("debug mode was enable...");
		if(flag != null)
			debug("the flag was loaded...");
		if (residenceSupport) {
			String flagname = getConfig().getString("flag.name","quickshopcreate");
			debug("initing flag... name=§e{0}",flagname);
			String dec = getConfig().getString("flag.description");
			try {
				// Enum valueOf throws when no such constant exists, which leads to the catch
				// branch that adds it.
				flag = Flags.valueOf(flagname);
				log("§cwarm: the flag already exists");
			} catch (Throwable thr) {
				// Adds the constant with arguments from flag.id (default 54), flag.data (default
				// 0), FlagMode.Both, the description and the negation of flag.admin-set-only, then
				// looks it up again.
				EnumUtil.addEnum(Flags.class,flagname,
						new Class[]{int.class, int.class,Flags.FlagMode.class,String.class,boolean.class},
						new Object[]{getConfig().getInt("flag.id",54),getConfig().getInt("flag.data",0),
								Flags.FlagMode.Both,dec,!getConfig().getBoolean("flag.admin-set-only",false)});
				flag = Flags.valueOf(flagname);
			}
			flagdef = getConfig().getBoolean("flag.default",false);
			debug("flag inted = §e{0}",flag);
			debug("flag default = §e{0}",flagdef);
			debug("flag Desctiption = §e{0}",dec);
		}
		// Missing keys give empty lists, so the listener's contains checks then match nothing.
		whiteworld = getConfig().getStringList("whiteworlds");
		blackworld = getConfig().getStringList("bliackworlds");
	}

	private void minloadConf() {
		// Current values serve as defaults, so absent keys leave the switches unchanged.
		residenceSupport = getConfig().getBoolean("listeners.residence", residenceSupport);
		plotme=getConfig().getBoolean("listeners.plotme", plotme);
	}

	/**
	 * 获得PlotMe插件
	 * @return {@link PlotMe_CorePlugin}
	 */
	public Plugin getPlotme() {
		return plot;
	}
	
	/**
	 * 获得PlotMe接口类
	 * @return {@link PlotMe_CorePlugin}
	 */
	public PlotMe_CorePlugin getPlot() {
		return pl_core;
	}
	
	@Override
	public void onEnable() {
		configFile = new File(getDataFolder(),"config.yml");
		if(debug) {
			storeFile = new File(getDataFolder(),"config.debug.yml");
		}
		// Writes the bundled config.yml only if none exists yet.
		saveDefaultConfig();
		resi = getServer().getPluginManager().getPlugin("Residence");
		qui = getServer().getPluginManager().getPlugin("QuickShop");
		plot = getServer().getPluginManager().getPlugin("PlotMe");
		// Switches are read before the casts so only integrations switched on are cast.
		minloadConf();
		System.out.println(debug);
		if(qui==null) {
			// Debug is forced on so the message below is printed; disabling is scheduled with
			// delay 0 rather than done inside onEnable.
			debug = true;
			debug("§cunfound QuickShop plugin.. so this plugin will be disable!!");
			getServer().getScheduler().runTaskLater(this,
					() -> getServer().getPluginManager().disablePlugin(this),0L);
			return;
		} else
			try {
				// A plugin of an unexpected class makes a cast throw, which is caught below.
				if(residenceSupport)
					residence = (Residence) resi;
				quick = (QuickShop) qui;
				if (plotme)
					pl_core = (PlotMe_CorePlugin) plot;
			} catch (Throwable thr) {
				debug = true;
				thr.printStackTrace();
				debug("well, plugin was bboom bboom");
				getServer().getScheduler().runTaskLater(this,
						()->
						getServer().getPluginManager().disablePlugin(this),0L);
				return;
			}
		// Must follow the casts, because reloadConfig checks residence and plot.
		reloadConfig();
		debug("register listeners...");
		System.out.println(debug);
		registerListeners();
		// The update result is stored through setMessage, so players who join later also receive
		// it.
		if(getConfig().getBoolean("update",true))
			getServer().getScheduler().runTaskLaterAsynchronously(this, () ->
			{
				UpdateManager.setOut(this);
				setMessage(UpdateManager.run(getDescription().getVersion()));
				send(getServer().getConsoleSender());
			}, 0L);
			
		
	}

	private void registerListeners() {
		PluginManager p = getServer().getPluginManager();
		p.registerEvents(new QuickShopCreateListener(this), this);
		p.registerEvents(new PlayerJoinListener(this),this);
		// Failures constructing or registering PlotMeListener are swallowed, leaving the other two
		// listeners registered.
		try {
			p.registerEvents(new PlotMeListener(this), this);
		}catch(Throwable thr) {}
	}

	@SuppressWarnings("deprecation")
	public boolean getFlagDefault() {
		return flagdef;
	}
	
	@Override
	public boolean onCommand(CommandSender sender,Command command,String label,String[] args) {
		String line = null;
		synchronized(format_args) {
		// The empty key maps to '§', so each "{}" in the templates becomes a color-code prefix.
		format_args.put("",'§');
		switch(StringHelper.get(args,0)) {
		case "":
		case "about":
			line = "{}bNoResidenceQuickShop {}cv{}e{version}\n"+
					"{}cv{}e{version}{}b by {}4ExampleAuthor{}e!";
			format_args.put("version", getDescription().getVersion());
			break;
		case "reload":
			if(!sender.hasPermission("nrqs.reload")) {
				line = "{}bYou don't have the permission to {}3reload {}bthis plugin.";
			} else {
				reloadConfig();
				// reloadConfig's debug and log calls clear format_args (the lock is reentrant on
				// this thread), so the empty key must be put back.
				format_args.put("",'§');
				line = "{}aConfig reloaded";
			}
			break;
		case "author":
			line = "{}bAuthor: {}eExampleAuthor{}b!\n"+
					"{}5--{}bExampleLab {}6China\n"+
					"{}bCall me:\n"+
			        "  {}eQQ:{}b 10000000\n"+
					"  {}eWeChat: {}cNone\n"+
					"\n"+
					"{}bCOPYRIGHT © {}62018 {}eExampleLab\n"+
					"{}bFrom {}eExampleLab";
			break;
		default:
			line = "{}4Unknown subcommand.";
			break;
		}
		if(line!=null) {
			sender.sendMessage(StringHelper.variable(line, format_args));
			return true;
		}
		}
		return false;
	}

	/**
	 * 错误输出接口
	 */
	@Override
	public void print(Throwable err) {
		err.printStackTrace();
	}

	/**
	 * @return the mess
	 */
	private String getMessage() {
		return mess;
	}

	/**
	 * @param mess the mess to set
	 */
	private void setMessage(String mess) {
		this.mess = mess;
	}
	
	private void send(CommandSender player) {
		// Sends nothing unless the receiver has nrqs.update and an update message has been stored.
		if(!player.hasPermission("nrqs.update")) 
			return;
		if(getMessage() == null)
			return;
		// Each line is formatted and sent separately, with "{}" again standing for the color-code
		// character.
		String[] lines =getMessage().split("\n");
		synchronized(format_args) {
		format_args.put("", "§");
		for(String l:lines) {
			player.sendMessage(StringHelper.variable(l, format_args));
		}
		}
	}
	
	/**
	 * Delivers the stored update message to each joining player through send.
	 */
	private static class PlayerJoinListener implements Listener{
		private final NoResidenceQuickShop plugin;

		public PlayerJoinListener(NoResidenceQuickShop thiz) {
			plugin = thiz;
		}
		
		// 监听玩家更新
		@EventHandler
		public void onPlayerJoin(PlayerJoinEvent e) {
			plugin.send(e.getPlayer());
		}
	}
}
