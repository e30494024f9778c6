/*
 * Copies a plugin's bundled resources into its data folder and reads the plugin's config file
 * location through reflection. StoreRes streams a resource out under a flattened name, optionally
 * preceded by the resource's URL. getConfig reads JavaPlugin's private configFile field, which is
 * looked up once when the class loads.
 */
package cn.albebex.gyhhy.plugins.NRQS.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class DebugHelper 
{
	
	/**
	 * Stays null when the lookup in the static block fails; that failure is only logged.
	 */
	public static final Field configFileField;
	
	static
	{
		Field f = null;
		try
		{
			f = JavaPlugin.class.getDeclaredField("configFile");
		}
		catch(Throwable t)
		{
			Logger.getLogger(DebugHelper.class.getName()).log(Level.SEVERE, null, t);
		}
		configFileField = f;
	}
	
	public static final void StoreRes(String name, JavaPlugin plugin)
		throws IOException
	{
		StoreRes(name, plugin, false);
	}
	
	public static final void StoreRes(String name, JavaPlugin plugin, boolean appendLink)
		throws IOException
	{
		InputStream res = plugin.getResource(name);
		// A missing resource is skipped without writing any file.
		if(res != null)
		{
			// Slashes and backslashes become dots, so the copy sits directly in the data folder,
			// e.g. "lang/en.yml" becomes "store.lang.en.yml".
			String storeName = "store." + name.replaceAll("[/\\\\]", ".");
			// Both streams are closed on every way out, a failed open or write included.
			try(res)
			{
				File to = new File(plugin.getDataFolder(), storeName);
				File dr = new File(to, "..");
				dr.mkdirs();
				to.createNewFile();
				try(FileOutputStream out = new FileOutputStream(to))
				{
					if(appendLink)
					{
						URL url = plugin.getClass().getClassLoader().getResource(name);
						if(url != null)
						{
							out.write(url.toString().getBytes("utf-8"));
							out.write('\n');
						}
					}
					byte[] buffer = new byte[1024];
					while(true)
					{
						int len = res.read(buffer);
						if(len == -1)
						{
							break;
						}
						out.write(buffer, 0, len);
					}
				}
			}
		}
	}
	
	public static final File getConfig(JavaPlugin plugin)
	{
		if(plugin != null)
		{
			// The previous accessibility flag is saved here and restored in finally, so the shared
			// field is left as it was found. Checked reflection failures are printed and give
			// null, while runtime errors propagate.
			boolean a = configFileField.isAccessible();
			configFileField.setAccessible(true);
			try
			{
				return (File) configFileField.get(plugin);
			}
			catch(Error | RuntimeException err)
			{
				throw err;
			}
			catch(Throwable thr)
			{
				thr.printStackTrace();
			}
			finally
			{
				configFileField.setAccessible(a);
			}
		}
		return null;
	}
	
}
