/*
 * A single setter through which the channel id string is passed on.
 */
package com.talbeRia;

/**
 * Hands the channel id on (SDKInterface).
 */
public interface IFsetStringParams {
	void	setChannelId(String channelID);
}
