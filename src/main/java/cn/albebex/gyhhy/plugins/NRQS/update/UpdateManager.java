/*
 * Checks whether a newer release is listed by fetching the plugin's public resource page, pulling
 * the version from its title heading and comparing it with VersionCheckup. run returns a
 * colour-coded message whose {} markers and {0}/{1} slots are filled by StringHelper.variable. Any
 * exception leaves the failure message in place and is passed to the shared ErrorOutputable; it is
 * dropped when none has been set through setOut.
 */
package cn.albebex.gyhhy.plugins.NRQS.update;

import cn.albebex.gyhhy.plugins.NRQS.ErrorOutputable;
import cn.albebex.gyhhy.plugins.NRQS.StringHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class UpdateManager 
{
	
	public static void main(String...ps)
	{
		out = th -> th.printStackTrace();
		
		System.out.println(run("1.0"));
	}
	
	public static String run(String now)
	{
		// Returned unchanged when no heading line is found or when anything throws.
		String ret = "{}eNo Residence Quick Shop\n{}cFailed to check lastest version!";
		
		String search = "<h1>No Residence Quick Shop";
		String uri = "https://www.spigotmc.org/resources/no-residence-quick-shop.60709/";
		try
		{
			URL url = new URL(uri);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			con.setReadTimeout(6000);
			con.setRequestMethod("GET");
			con.setRequestProperty("accept", "*/*");
			con.setRequestProperty("connection", "Keep-Alive");
			con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

			con.setDoOutput(true);

			InputStream stream;
			// Non-200 replies are read from the error stream; if that stream is null, the Scanner
			// constructor throws and the failure message is kept.
			if(con.getResponseCode() == 200)
				stream = con.getInputStream();
			else
				stream = con.getErrorStream();

			// Closing the scanner closes the stream on every way out, the early return included.
			try(Scanner s = new Scanner(stream))
			{
			String ver = null;

			// The last matching line wins. E.g. "<h1>No Residence Quick Shop
			// <span>1.9.5</span></h1>" loses the prefix, then every tag, then the surrounding
			// spaces, leaving "1.9.5".
			while(s.hasNextLine())
			{
				String next = s.nextLine();
				if(next.startsWith(search))
				{
					next = next.replace(search, "");
					next = next.replaceAll("\\<.+?\\>", "");
					next = next.trim();
					ver = next;
				}
			}
			System.out.println(ver);
			if(ver != null)
			{
				if(!VersionCheckup.isLastest(now, ver))
					return StringHelper.variable("{}eNo Residence Quick Shop\n{}bCurrent version: {}e{0}.\n{}bThe lastest version: {}e{1}. {}cNot lastest version!!!\n{}bYou can download the lastest version on{}e https://www.spigotmc.org/resources/no-residence-quick-shop.60709/", new Object[]{now, ver});
				ret = StringHelper.variable("{}eNo Residence Quick Shop\n{}bCurrent version: {}e{0}.\n{}bThe latest version: {}e{0}. {}3You are lastest version now!", new Object[]{now});
			}
			}
		}
		catch(Exception ex)
		{
			error(ex);
		}
		
		return ret;
	}
	
	private static ErrorOutputable out;
	
	public static ErrorOutputable getOut()
	{
		return out;
	}
	
	/**
	 * Returns the previous handler so a caller can restore it.
	 */
	public static ErrorOutputable setOut(ErrorOutputable t)
	{
		ErrorOutputable a = out;
		out = t;
		return a;
	}
	
	private static void error(Throwable ex)
	{
		if(out != null)
			out.print(ex);
	}
	
}
