/*
 * Both static methods return at once without using the field or their argument.
 */
package com.fensaria.utility;

public class Tapjoy
{
	public static String m_AppID = "";
	
	public static void showOffers()
	{
	}
	
	public static void RegisterTapjoy(String GetCoinKey)
	{
	}
}
