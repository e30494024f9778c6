package cn.albebex.gyhhy.plugins.NRQS.update;

import java.util.Objects;

public class VersionCheckup 
{
	public static void main(String[] fax)
	{
		System.out.println(isLastest("1.9.5", "1.9.5"));
	}
	
	/**
	 * 
	 * @param now 当前版本
	 * @param lastest 最新版本
	 * @return 当前版本是否不低于最新版本
	 */
	public static boolean isLastest(String now, String lastest)
	{
		String[] a = now.split("\\.");
		String[] b = lastest.split("\\.");

		class I
		{
			/**
			 * A missing part in now means older unless both are missing: "1.9" vs "1.9.1" is
			 * false, "1.10" vs "1.9" is true.
			 */
			boolean fa(int dx)
			{
				String A = null;
				String B = null;
				if(dx < a.length)
					A = a[dx];
				if(dx < b.length)
					B = b[dx];
				if(A == null)
				{
					if(B == null)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				if(B == null)
					return true;
				int aa = Integer.parseInt(A);
				int bb = Integer.parseInt(B);
				if(aa == bb)
					return fa(dx+1);
				else
					return aa > bb;
			}

			boolean doit()
			{
				// Identical strings return early, so equal non-numeric versions never reach
				// parseInt.
				if(Objects.equals(now, lastest))
					return true;
				else
					return fa(0);
			}
		}

		I x = new I();
		return x.doit();
	}
}
