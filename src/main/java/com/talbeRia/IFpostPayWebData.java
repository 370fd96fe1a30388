/*
 * One call that sends a pay result, as data, to a given url.
 */
package com.talbeRia;

/**
 * Posts a pay result to the pay web page's url (CPlusConnect).
 */
public interface IFpostPayWebData {
	void	CallPostPayWebData(String url, String data);
}
