/*
 * Lets a component hand a Throwable to something that reports it.
 */
package cn.albebex.gyhhy.plugins.NRQS;

public interface ErrorOutputable
{
    void print(Throwable err);
}
