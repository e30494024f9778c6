/*
 * Decides whether a dotted numeric version is at least as new as another by comparing the parts
 * from left to right.
 */
package cn.albebex.gyhhy.plugins.NRQS.update;

import java.util.Objects;

public class VersionCheckup 
{
	public static void main(String[] args)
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

		class Parts
		{
			/**
			 * Equal parts move on to the next index, and running out of parts on the current side
			 * counts as latest only when the other side has also run out. E.g. "1.10" vs "1.9"
			 * gives true at index 1, and "1.9" vs "1.9.1" gives false at index 2. A non-numeric
			 * part throws NumberFormatException.
			 */
			boolean isLastestFrom(int index)
			{
				String partA = null;
				String partB = null;
				if(index < a.length)
					partA = a[index];
				if(index < b.length)
					partB = b[index];
				if(partA == null)
				{
					if(partB == null)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				if(partB == null)
					return true;
				int numA = Integer.parseInt(partA);
				int numB = Integer.parseInt(partB);
				if(numA == numB)
					return isLastestFrom(index+1);
				else
					return numA > numB;
			}

			boolean check()
			{
				// Identical strings pass before any part is parsed.
				if(Objects.equals(now, lastest))
					return true;
				else
					return isLastestFrom(0);
			}
		}

		return new Parts().check();
	}
}
