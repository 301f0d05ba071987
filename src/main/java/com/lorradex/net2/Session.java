/*
 * Declares a session that checks and opens MediaOptions, holds a data-source string, and can be
 * released.
 */
package com.lorradex.net2;

public interface Session
{

	public boolean canOpen(MediaOptions options);

	public long openWith(MediaOptions options);

	public void release();

	public String getInfo();

	public String getTitle();

	public void setDataSource(String dataSource);

	public String getDataSource();

	public String getLabel();

}
