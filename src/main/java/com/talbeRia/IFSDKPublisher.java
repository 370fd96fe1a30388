/*
 * A single yes-or-no query, willBeDistributed, answered by the channel SDK.
 */
package com.talbeRia;

/**
 * Channel SDK publisher, installed through SDKInterface.setPublisher.
 */
public interface IFSDKPublisher {
	boolean	willBeDistributed();
}
